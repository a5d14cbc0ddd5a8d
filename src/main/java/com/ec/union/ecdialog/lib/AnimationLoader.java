package com.ec.union.ecdialog.lib;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimationLoader {

    static Animation load(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
