package com.ec.union.ecdialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hc.sdl.ymls.ResourceUtil;

import java.util.List;

/**
 * Alert dialog with seven modes (the *_TYPE constants). Setters store their value in a field and
 * touch a view only once onCreate has built the views; onCreate then replays every stored value.
 * Closing always runs the out animation first.
 */
public class EcAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NONE_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;
    public static final int EDIT_TYPE = 6;

    private View maskLeft;
    private View maskRight;
    private TextView contentText;
    private TextView titleView;
    private ImageView errorX;
    private SuccessTickView successTick;
    private ImageView customImage;
    private Button confirmButton;
    private Button cancelButton;
    private ProgressWheelHelper progressHelper;
    private FrameLayout errorFrame;
    private EditText inputNumEdit;
    private EditText inputStrEdit;
    private FrameLayout successFrame;
    private FrameLayout warningFrame;
    private FrameLayout editFrame;
    private FrameLayout progressFrame;
    private ButtonListener cancelListener;
    private ButtonListener confirmListener;
    private InputListener inputListener;
    private Animation errorFrameIn;
    private AnimationSet errorXIn;
    private Animation successBowRotate;
    private AnimationSet successMaskLayout;
    private String inputNumHint;
    private String inputStrHint;
    private boolean cancelVisible;
    private boolean contentVisible;

    private String title, message,htmlMessage;
    private String confirmText, cancelText;

    private int type;
    private AnimationSet modalInAnim;
    private AnimationSet modalOutAnim;

    boolean dismissAsCancel;

    private Animation cancelAnim;

    private Drawable customDrawable;
    private MovementMethod movementMethod;

    private boolean useInstance = false;// 使用共享的 span movement 实例

    private Context context;

    View contentView;

    public EcAlertDialog(Context context) {
        this(context, NONE_TYPE);
    }

    /**
     * @param type    the dialog type
     */
    public EcAlertDialog(Context context, int type) {
        super(context, ResourceUtil.getStyleId(context, "ec_dialog_alert_dialog"));
        this.context = context;
        setCancelable(true);
        // Only the back key or the buttons close the dialog; a touch outside does nothing.
        setCanceledOnTouchOutside(false);
        progressHelper = new ProgressWheelHelper(context);
        this.type = type;

        //初始化动画资源
        errorFrameIn = AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_error_frame_in"));
        errorXIn = (AnimationSet) AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_error_x_in"));
        // On API level 10 and below, the first AlphaAnimation in the error-mark set is removed. If
        // the set has none, it is left unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            List<Animation> animations = errorXIn.getAnimations();
            int i = 0;
            while (i < animations.size() && !(animations.get(i) instanceof AlphaAnimation)) i++;
            if (i < animations.size()) animations.remove(i);
        }
        successBowRotate = AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_success_bow_roate"));
        successMaskLayout = (AnimationSet) AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_success_mask_layout"));
        modalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_modal_in"));
        modalOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_modal_out"));
        // cancel() and dismissImmediately() only start this animation, so this listener is what
        // finally closes the dialog.
        modalOutAnim.setAnimationListener(new ModalOutListener(this));

        //关闭对话框时按钮的动画
        cancelAnim = new ModalCloseAnimation(this);
        // The confirm button plays this 120 ms close animation alongside the modal out animation.
        cancelAnim.setDuration(120);
    }

    /**
     * The type is always recorded. Views change only after onCreate (contentView non-null); before
     * that, onCreate applies the type. fromCreate skips the reset because the views come fresh
     * from the layout, and skips the animation because onStart plays it.
     */
    private void showType(int type, boolean fromCreate) {
        this.type = type;
        if(contentView!=null) {
            if (!fromCreate) {
                resetViews();
            }
            switch (type) {
                case ERROR_TYPE:
                    errorFrame.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS_TYPE:
                    successFrame.setVisibility(View.VISIBLE);
                    // successMaskLayout must hold at least two animations: index 0 drives the left
                    // mask, index 1 the right.
                    maskLeft.startAnimation(successMaskLayout.getAnimations().get(0));
                    maskRight.startAnimation(successMaskLayout.getAnimations().get(1));
                    break;
                case WARNING_TYPE:
                    // Only the warning type turns the confirm button red; resetViews sets it back
                    // to blue.
                    confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "ec_dialog_red_button_background"));
                    warningFrame.setVisibility(View.VISIBLE);
                    break;
                case CUSTOM_IMAGE_TYPE:
                    // With a null customDrawable the image view stays hidden.
                    setCustomImage(customDrawable);
                    break;
                case PROGRESS_TYPE:
                    progressFrame.setVisibility(View.VISIBLE);
                    // resetViews restores the confirm button but not content or cancel visibility.
                    // After leaving PROGRESS_TYPE, those two stay hidden until set again.
                    confirmButton.setVisibility(View.GONE);
                    this.setContentVisible(false);
                    this.setCancelVisible(false);
                    break;
                case EDIT_TYPE:
                    editFrame.setVisibility(View.VISIBLE);
                    break;
            }
            if (!fromCreate) playTypeAnimation();
        }
    }

    /**
     * Only the error and success types animate; the other types show statically.
     */
    private void playTypeAnimation() {
        if (type == ERROR_TYPE) {
            errorFrame.startAnimation(errorFrameIn);
            errorX.startAnimation(errorXIn);
        } else if (type == SUCCESS_TYPE) {
            successTick.startTickAnim();
            maskRight.startAnimation(successBowRotate);
        }
    }

    /**
     * dismissAsCancel must be set before the animation starts, because the closing step reads it
     * to choose between cancel and dismiss. Before onCreate there are no views and nothing to close.
     */
    private void dismissAnimated(boolean fromCancelButton) {
        if (contentView == null) return;
        dismissAsCancel = fromCancelButton;
        confirmButton.startAnimation(cancelAnim);
        contentView.startAnimation(modalOutAnim);
    }

    /**
     * Cancel button and content visibility are deliberately left as they are.
     */
    private void resetViews() {
        customImage.setVisibility(View.GONE);
        errorFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        progressFrame.setVisibility(View.GONE);
        editFrame.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "ec_dialog_blue_button_background"));

        errorFrame.clearAnimation();
        errorX.clearAnimation();
        successTick.clearAnimation();
        maskLeft.clearAnimation();
        maskRight.clearAnimation();
    }

    /**
     * The type of the dialog, there are seven optional types:
     * <ul>
     * <li>{@link #NONE_TYPE}</li>
     * <li>{@link #ERROR_TYPE}</li>
     * <li>{@link #SUCCESS_TYPE}</li>
     * <li>{@link #WARNING_TYPE}</li>
     * <li>{@link #CUSTOM_IMAGE_TYPE}</li>
     * <li>{@link #PROGRESS_TYPE}</li>
     * <li>{@link #EDIT_TYPE}</li>
     * </ul>
     */
    public int getType() {
        return type;
    }

    /**
     * Set the Dialog type
     *
     * @param type {@link #NONE_TYPE},{@link #ERROR_TYPE},{@link #SUCCESS_TYPE}
     *             ,{@link #WARNING_TYPE},{@link #CUSTOM_IMAGE_TYPE},{@link #PROGRESS_TYPE}
     *             ，{@link #EDIT_TYPE}
     */
    public void showType(int type) {
        showType(type, false);
    }

    /**
     * Set the dialog body text used by the span movement method
     *
     * @param message The body text
     * @return This dialog
     */
    public EcAlertDialog setContentText(String message) {
        // The text is not written to the TextView here. It only reaches a SpanMovementMethod,
        // which exists from onCreate on; before that the value is kept and replayed.
        this.message = message;
        if(movementMethod != null && movementMethod instanceof SpanMovementMethod){
            ((SpanMovementMethod)movementMethod).setMessage(this.message);
        }
        return this;
    }


    /**
     * The html content text the dialog should display.
     *
     * @return The content text string
     */
    public String getHtmlMessage() {
        return htmlMessage;
    }

    /**
     * Set the dialog body html text
     *
     * @param htmlMessage The text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
        // A null value leaves the current text unchanged. Any non-null value makes the content
        // visible again.
        if(contentText!=null && htmlMessage !=null){
            setContentVisible(true);
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N)
            // on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                contentText.setText(Html.fromHtml(this.htmlMessage, Html.FROM_HTML_MODE_COMPACT));
            }else {
                contentText.setText(Html.fromHtml(this.htmlMessage));
            }
        }
        return this;
    }

    /**
     * Set the dialog title text
     *
     * @param title The text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setTitle(String title) {
        this.title = title;
        // A null title leaves the view's text unchanged but is still passed to the movement
        // method.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if(movementMethod != null && movementMethod instanceof SpanMovementMethod){
            ((SpanMovementMethod)movementMethod).setTitle(this.title);
        }
        return this;
    }

    /**
     * The title text
     */
    public String getTitleText() {
        return title;
    }

    /**
     * Show the cancel button or not
     *
     * @param isVisible True is visible,false is gone
     * @return This dialog
     */
    public EcAlertDialog setCancelVisible(boolean isVisible) {
        cancelVisible = isVisible;
        if (cancelButton != null)
            cancelButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Show the content or not
     *
     * @param isVisible True is visible,false is gone
     * @return This dialog
     */
    public EcAlertDialog setContentVisible(boolean isVisible) {
        contentVisible = isVisible;
        if (contentText != null)
            contentText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The cancel button is visible or not
     *
     * @return True is visible,false is gone
     */
    public boolean isCancelVisible() {
        return cancelVisible;
    }

    /**
     * The content text is visible or not
     *
     * @return True is visible,false is gone
     */
    public boolean isContentVisible() {
        return contentVisible;
    }

    /**
     * Set the custom icon resource that replace the dialog icon
     *
     * @param res a resource ID in integer format
     * @return This dialog
     */
    public EcAlertDialog setCustomImageResId(int res) {
        return setCustomImage(getContext().getResources().getDrawable(res));

    }

    /**
     * Set the custom icon drawable that replace the dialog icon
     */
    public EcAlertDialog setCustomImage(Drawable customImg) {
        this.customDrawable = customImg;
        // A null drawable is stored but does not hide an image already shown. A non-null one shows
        // the image regardless of type.
        if (customImage != null && customImg != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
        return this;
    }

    /**
     * Set the custom icon drawable that replace the dialog icon
     *
     * @param res a resource ID in integer format
     * @return This dialog
     */
    public EcAlertDialog setCustomImageRes(int res) {
        return setCustomImage(getContext().getResources().getDrawable(res));
    }

    /**
     * Set the custom icon drawable that replace the dialog icon
     */
    public EcAlertDialog setCustomImageDrawable(Drawable customImg) {
        // Behaves exactly like setCustomImage.
        this.customDrawable = customImg;
        if (customImage != null && customImg != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
        return this;
    }

    /**
     * The confirm button text
     *
     * @return The defined confirm button text
     */
    public String getConfirmText() {
        return confirmText;
    }

    /**
     * Set the confirm button text
     *
     * @param text The non-null text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setConfirmText(String text) {
        this.confirmText = text;
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    /**
     * The cancel button text
     *
     * @return The defined cancel button text
     */
    public String getCancelText() {
        return cancelText;
    }

    /**
     * Set the cancel button text
     *
     * @param text The non-null text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setCancelText(String text) {
        this.cancelText = text;
        if (cancelButton != null && cancelText != null) {
            // Non-null text also makes the cancel button visible.
            setCancelVisible(true);
            cancelButton.setText(cancelText);
        }
        return this;
    }

    /**
     * Set the hint text of input number area
     *
     * @param text The hint text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setInputNumHint(String text) {
        this.inputNumHint = text;
        if (inputNumEdit != null && inputNumHint != null) {
            inputNumEdit.setHint(inputNumHint);
        }
        return this;
    }

    /**
     * Set the hint text of input area
     *
     * @param text The hint text that will be displayed
     * @return This dialog
     */
    public EcAlertDialog setInputStrHint(String text) {
        this.inputStrHint = text;
        if (inputStrEdit != null && inputStrHint != null) {
            inputStrEdit.setHint(inputStrHint);
        }
        return this;
    }

    /**
     * Return string input for EDIT_TYPE
     *
     * @return The string input content
     */
    public String getInputStr() {
        // Valid only after onCreate; the edit views are null before.
        return inputStrEdit.getText().toString();
    }

    /**
     * Return int input for EDIT_TYPE
     *
     * @return The int input content
     */
    public String getInputNum() {
        // Returns the raw text; it is not parsed as a number.
        return inputNumEdit.getText().toString();
    }

    @Override
    public void cancel() {
        // Every cancel, including the back key, plays the out animation. The real Dialog.cancel()
        // happens only when the animation ends.
        dismissAnimated(true);
    }

    /**
     * Dismiss this Dialog
     */
    public void dismissImmediately() {
        // Still animated. It differs from cancel() only in finishing through dismiss, so a cancel
        // listener set on the Dialog is not notified.
        dismissAnimated(false);
    }

    /**
     * Set the Listener of confirm button
     */
    public EcAlertDialog setConfirmListener(ButtonListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Set the Listener of cancel button.
     */
    public EcAlertDialog setCancelListener(ButtonListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * Set the Listener that receives the input when the confirm button is clicked
     */
    public EcAlertDialog setInputListener(InputListener listener) {
        inputListener = listener;
        return this;
    }

    /**
     * Get the progress wheel helper
     *
     * @return the progress wheel helper
     */
    public ProgressWheelHelper getProgressHelper() {
        return progressHelper;
    }

    @Override
    public void onClick(View v) {
        // A cancel listener takes over closing: the dialog stays open. Without one, the click
        // falls through to dismissImmediately.
        if (v.getId() == ResourceUtil.getId(context, "ec_dialog_cancel_button")) {//取消按钮
            if (cancelListener != null) {
                cancelListener.onButtonClick(this);
                return;
            }
        } else if (v.getId() == ResourceUtil.getId(context, "ec_dialog_confirm_button")) {//确认按钮
            // Both listeners may run. With an input listener set, the dialog stays open and that
            // listener decides when to close.
            if (confirmListener != null) {
                confirmListener.onButtonClick(this);
            }
            if (inputListener != null) {//监听了输入则不自动dismiss
                inputListener.onInput(this, inputStrEdit.getText().toString(), inputNumEdit.getText().toString());
                return;
            }
        } else {
            // Clicks from any other view are ignored.
            return;
        }
        dismissImmediately();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "ec_alert_dialog"));
        // The window content frame; the in and out animations run on it.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = findViewById(ResourceUtil.getId(context, "ec_dialog_title_text"));
        contentText = findViewById(ResourceUtil.getId(context, "ec_dialog_content_text"));
        errorFrame = findViewById(ResourceUtil.getId(context, "ec_dialog_error_frame"));
        errorX = errorFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_error_x"));
        successFrame = findViewById(ResourceUtil.getId(context, "ec_dialog_success_frame"));
        progressFrame = findViewById(ResourceUtil.getId(context, "ec_dialog_progress_dialog"));
        editFrame = findViewById(ResourceUtil.getId(context, "ec_dialog_edit_frame"));
        successTick = successFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_success_tick"));
        maskLeft = successFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_mask_left"));
        maskRight = successFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_mask_right"));
        customImage = findViewById(ResourceUtil.getId(context, "ec_dialog_custom_image"));
        warningFrame = findViewById(ResourceUtil.getId(context, "ec_dialog_warning_frame"));
        confirmButton = findViewById(ResourceUtil.getId(context, "ec_dialog_confirm_button"));
        cancelButton = findViewById(ResourceUtil.getId(context, "ec_dialog_cancel_button"));
        inputStrEdit = editFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_input_str_edit"));
        inputNumEdit = editFrame.findViewById(ResourceUtil.getId(context, "ec_dialog_input_num_edit"));
        progressHelper.setProgressWheel(findViewById(ResourceUtil.getId(context, "ec_dialog_progressWheel")));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // A per-dialog SpanMovementMethod is created unless useInstance selects the shared one.
        movementMethod = useInstance ? SpanMovementMethod.getInstance() : SpanMovementMethod.create(context);
        contentText.setMovementMethod(movementMethod);
        contentText.setLinkTextColor(Color.parseColor("#00BFFF"));

        // Replay the stored values now that the views exist. movementMethod must already be
        // assigned so setTitle and setContentText reach it. The visibility flags come first, so
        // cancel text and html text can still show their views; setCancelText and setHtmlMessage
        // run before showType so PROGRESS_TYPE can hide cancel and content afterwards.
        setCancelVisible(cancelVisible);
        setContentVisible(contentVisible);
        setTitle(title);
        setContentText(message);
        setHtmlMessage(htmlMessage);

        setCancelText(cancelText);
        setConfirmText(confirmText);
        showType(type, true);

        setInputStrHint(inputStrHint);
        setInputNumHint(inputNumHint);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so each show replays the in animation and the type animation.
        contentView.startAnimation(modalInAnim);
        playTypeAnimation();
    }

    // 不经动画直接调用 Dialog 的 cancel
    void superCancel() {
        super.cancel();
    }

    // 不经动画直接调用 Dialog 的 dismiss
    void superDismiss() {
        super.dismiss();
    }
}
