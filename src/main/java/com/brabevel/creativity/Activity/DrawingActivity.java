/*
 * Hosts a drawing board over a background image whose file path lives in the static
 * DrawViewSDK.mBgPath. Tool mode, colour and stroke size are written through DrawViewSDK setters
 * first and then read back into the board, and onResume replays all three. A second slider fades
 * the background, and a separate dialog feeds the text tool. Save and Back report their outcome
 * through the static DrawViewSDK.mOnBitmapListener, when one is set, and then finish the screen.
 */
package com.brabevel.creativity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;
import com.brabevel.creativity.DrawImg.view.DrawBoardView;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class DrawingActivity extends Activity implements View.OnClickListener {

    /**
     * Canvas that receives every tool, colour, size and background change.
     */
    DrawBoardView mDrawBoardView;
    ImageView mVvUndo, mVvRedo, mVvDel, mVvSave, mVvBack, mVvColorSrc;
    private SeekBar mAlphaSeekbar;

    ImageView mShapeLine, mShapeDraw, mShapeWhere, mShapeRect, mShapeCircle, mShapeClear, mShapeText, mShapeTuo;
    private ImageView mShapePng, mImgShow;
    RelativeLayout mVvColor;
    /**
     * Whether the background counts as visible; it follows the alpha slider, false at progress 0
     * and true otherwise.
     */
    private boolean mIsShow;

    /**
     * Stroke-size slider; its progress is stored through DrawViewSDK.setBig and read back as the
     * board's line width.
     */
    private SeekBar mSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        mDrawBoardView = (DrawBoardView) findViewById(R.id.drawBoardView);
        mVvBack = (ImageView) findViewById(R.id.vv_back);
        mVvUndo = (ImageView) findViewById(R.id.vv_undo);
        mVvRedo = (ImageView) findViewById(R.id.vv_redo);
        mVvColor = (RelativeLayout) findViewById(R.id.vv_color);
        mVvDel = (ImageView) findViewById(R.id.vv_del);
        mVvSave = (ImageView) findViewById(R.id.vv_save);
        mAlphaSeekbar = (SeekBar) findViewById(R.id.alpha_seekbar);
        mVvColorSrc = (ImageView) findViewById(R.id.vv_color_src);
        mShapeLine = (ImageView) findViewById(R.id.shape_line);
        mShapeDraw = (ImageView) findViewById(R.id.shape_draw);
        mShapeWhere = (ImageView) findViewById(R.id.shape_where);
        mShapeRect = (ImageView) findViewById(R.id.shape_rect);
        mShapeCircle = (ImageView) findViewById(R.id.shape_circle);
        mShapeClear = (ImageView) findViewById(R.id.shape_clear);
        mShapeText = (ImageView) findViewById(R.id.shape_text);
        mShapeTuo = (ImageView) findViewById(R.id.shape_tuo);
        mShapePng = (ImageView) findViewById(R.id.shape_png);
        mImgShow = (ImageView) findViewById(R.id.img_show);
        mSeekBar = (SeekBar) findViewById(R.id.vv_seekbar);
        mVvBack.setOnClickListener(this);
        mVvUndo.setOnClickListener(this);
        mVvRedo.setOnClickListener(this);
        mVvColor.setOnClickListener(this);
        mVvDel.setOnClickListener(this);
        mVvSave.setOnClickListener(this);
        mShapeLine.setOnClickListener(this);
        mShapeDraw.setOnClickListener(this);
        mShapeWhere.setOnClickListener(this);
        mShapeRect.setOnClickListener(this);
        mShapeCircle.setOnClickListener(this);
        mShapeClear.setOnClickListener(this);
        mShapeText.setOnClickListener(this);
        mShapeTuo.setOnClickListener(this);
        mShapePng.setOnClickListener(this);
        mImgShow.setOnClickListener(this);
        // Each change is stored and then read back with getBig, so the board uses the stored value
        // rather than the raw progress.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DrawViewSDK.setBig(DrawingActivity.this, progress);
                mDrawBoardView.setLineStrokeWidth(DrawViewSDK.getBig(DrawingActivity.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The toast appears only when the drag ends and shows the final stored size.
                ToastUtil.info("大小" + DrawViewSDK.getBig(DrawingActivity.this));
            }
        });
        mAlphaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Re-decodes the background from mBgPath on every step and passes the progress to
                // ImgUtil.getAlplaBitmap. The result replaces the board's background with the flag
                // false, not the true used when a new background is loaded.
                Bitmap alplaBitmap = ImgUtil.getAlplaBitmap(BitmapFactory.decodeFile(DrawViewSDK.mBgPath), progress);
                mDrawBoardView.setImageBitmap(alplaBitmap, false);
                // Progress 0 marks the background hidden and any other value marks it shown; the
                // eye icon and its tint follow that flag.
                if (progress == 0) {
                    mIsShow = false;
                } else {
                    mIsShow = true;
                }
                if (mIsShow) {
                    Glide.with(DrawingActivity.this).load(R.drawable.img_show).into(mImgShow);
                    mImgShow.setColorFilter(getResources().getColor(R.color.colorAccent));
                } else {
                    Glide.with(DrawingActivity.this).load(R.drawable.img_hide).into(mImgShow);
                    mImgShow.setColorFilter(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The initial background comes from the shared path and is passed with the flag true, like
        // a newly chosen picture.
        mDrawBoardView.setImageBitmap(BitmapFactory.decodeFile(DrawViewSDK.mBgPath), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the stored mode, colour and size into the board on every resume. setProgress
        // also moves the size slider, and if the value changes its listener writes the same value
        // back.
        showNowModel();
        showNowColor();
        mDrawBoardView.setLineStrokeWidth(DrawViewSDK.getBig(DrawingActivity.this));
        mSeekBar.setProgress(DrawViewSDK.getBig(DrawingActivity.this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vv_back) {
            // Back reports failure with no bitmap before finishing; the static listener may be
            // unset, hence the null check.
            if (DrawViewSDK.mOnBitmapListener != null) {
                DrawViewSDK.mOnBitmapListener.result(false, null);
            }
            finish();
        } else if (v.getId() == R.id.vv_undo) {
            mDrawBoardView.undo();
        } else if (v.getId() == R.id.vv_redo) {
            mDrawBoardView.redo();
        } else if (v.getId() == R.id.vv_color) {
            // The picker opens on the stored colour; only a confirmed choice is stored and then
            // applied by showNowColor.
            YYSDK.getInstance().choseColor(DrawingActivity.this, DrawViewSDK.getColor(DrawingActivity.this), null, new YYSDK.OnColorListener() {
                @Override
                public void result(boolean isOk, String color) {
                    if (isOk) {
                        DrawViewSDK.setColor(DrawingActivity.this, color);
                        showNowColor();
                    }
                }
            });
        } else if (v.getId() == R.id.vv_del) {
            mDrawBoardView.clear();
        } else if (v.getId() == R.id.vv_save) {
            // Save finishes the screen either way: a null board bitmap is reported as failure,
            // otherwise the bitmap is passed with success.
            Bitmap bitmap = mDrawBoardView.getImageBitmap(false);
            if (bitmap != null) {
                if (DrawViewSDK.mOnBitmapListener != null) {
                    DrawViewSDK.mOnBitmapListener.result(true, bitmap);
                }
            } else {
                if (DrawViewSDK.mOnBitmapListener != null) {
                    DrawViewSDK.mOnBitmapListener.result(false, bitmap);
                }
            }
            finish();
        } else if (v.getId() == R.id.shape_line) {
            ToastUtil.info("线条");
            // Tool codes used here are 1 freehand, 2 arrow, 3 line, 4 box, 5 ellipse, 6 circle and
            // 9 eraser; showNowModel highlights the same codes.
            setMode(3);
        } else if (v.getId() == R.id.shape_draw) {
            ToastUtil.info("手绘");
            setMode(1);
        } else if (v.getId() == R.id.shape_where) {
            ToastUtil.info("箭头");
            setMode(2);
        } else if (v.getId() == R.id.shape_rect) {
            ToastUtil.info("方框");
            setMode(4);
        } else if (v.getId() == R.id.shape_circle) {
            ToastUtil.info("圆形");
            setMode(6);
        } else if (v.getId() == R.id.shape_clear) {
            ToastUtil.info("橡皮擦");
            setMode(9);
        } else if (v.getId() == R.id.shape_text) {
            ToastUtil.info("文字");
            // Text does not go through setMode; showTextDialog switches only the board to mode 7.
            showTextDialog();
        } else if (v.getId() == R.id.shape_tuo) {
            ToastUtil.info("椭圆");
            setMode(5);
        } else if (v.getId() == R.id.img_show) {
            // Toggling drives the alpha slider to 255 or 0. The slider's listener then redraws the
            // background and sets the icon again from the new progress, so the two stay in step.
            mIsShow = !mIsShow;
            if (mIsShow) {
                Glide.with(DrawingActivity.this).load(R.drawable.img_show).into(mImgShow);
                mImgShow.setColorFilter(getResources().getColor(R.color.colorAccent));
                mAlphaSeekbar.setProgress(255);
            } else {
                Glide.with(DrawingActivity.this).load(R.drawable.img_hide).into(mImgShow);
                mImgShow.setColorFilter(getResources().getColor(R.color.gray));
                mAlphaSeekbar.setProgress(0);
            }
        } else if (v.getId() == R.id.shape_png) {// 选择背景
            // The picker opens only after storage permission is granted; a refusal does nothing.
            YYPerUtils.sdMIThree(DrawingActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                @Override
                public void result(boolean isOk, String info) {
                    if (isOk) {
                        // 选择图片
                        YYChoseSDK.getInstance(DrawingActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // The first picked photo becomes the shared background path, so
                                // later alpha-slider changes decode this file.
                                DrawViewSDK.mBgPath = photos.get(0).path;
                                mDrawBoardView.setImageBitmap(BitmapFactory.decodeFile(DrawViewSDK.mBgPath), true);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Collects text, colour and size in a dialog, then puts the board into mode 7 with that text
     * until the board reports placement through the callback.
     */
    private void showTextDialog() {
        // createDailog has already shown the dialog; it is made non-cancelable so that only cancel
        // or a valid confirm closes it.
        final Dialog dailog = createDailog(DrawingActivity.this, R.layout.draw_text_dialog);
        dailog.setCancelable(false);
        final EditText editText = (EditText) dailog.findViewById(R.id.id_edit);
        final RadioButton black = (RadioButton) dailog.findViewById(R.id.color_black);
        final RadioButton blue = (RadioButton) dailog.findViewById(R.id.color_blue);
        final RadioButton gray = (RadioButton) dailog.findViewById(R.id.color_gray);
        final RadioButton green = (RadioButton) dailog.findViewById(R.id.color_green);
        final RadioButton yellow = (RadioButton) dailog.findViewById(R.id.color_yellow);
        final RadioButton red = (RadioButton) dailog.findViewById(R.id.color_red);
        final RadioButton cyan = (RadioButton) dailog.findViewById(R.id.color_cyan);
        final RadioButton mage = (RadioButton) dailog.findViewById(R.id.color_mage);
        final SeekBar seekBar = (SeekBar) dailog.findViewById(R.id.vv_seekbar);

        editText.setFocusable(true);
        editText.requestFocus();
        // The keyboard request is delayed 50 ms so the freshly shown dialog's edit field holds
        // focus first.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);

        TextView id_cancel = (TextView) dailog.findViewById(R.id.id_cancel);
        TextView id_sure = (TextView) dailog.findViewById(R.id.id_sure);
        id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
        id_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty text keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(DrawingActivity.this, "文字不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each checked button sets the colour in turn. With none checked the board keeps
                // its earlier text colour; if more than one were checked, the last in this list
                // would win.
                if (black.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.BLACK);
                }
                if (blue.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.BLUE);
                }
                if (gray.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.GRAY);
                }
                if (green.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.GREEN);
                }
                if (yellow.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.YELLOW);
                }
                if (red.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.RED);
                }
                if (cyan.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.CYAN);
                }
                if (mage.isChecked()) {
                    mDrawBoardView.setDrawTextColor(Color.MAGENTA);
                }

                // Text size is the raw slider progress; for example, progress 40 gives size 40.
                int progress = seekBar.getProgress();
                mDrawBoardView.setDrawTextSize(progress);

                // Mode 7 is set on the board only and is not stored. On success the callback
                // restores the stored tool; otherwise the board stays in mode 7.
                mDrawBoardView.setDrawMode(7);
                mDrawBoardView.setDrawText(text, new DrawViewSDK.OnDrawTextUpListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk) {
                            mDrawBoardView.setDrawMode(DrawViewSDK.getDrawMode(DrawingActivity.this));
                        }
                    }
                });
                // Dismissed right after handing over the text; the text itself is placed later, on
                // the board.
                dailog.dismiss();

            }
        });
    }

    private void setMode(int mode) {
        // The tool code is stored first because showNowModel reads the stored value rather than
        // the argument.
        DrawViewSDK.setDrawMode(DrawingActivity.this, mode);
        showNowModel();
    }

    private void showNowModel() {
        mDrawBoardView.setDrawMode(DrawViewSDK.getDrawMode(DrawingActivity.this));
        // All seven tool icons are reset to gray, then only the stored mode's icon gets the
        // accent. Codes outside the switch, such as 7, leave every icon gray, and the text icon is
        // never tinted here.
        mShapeLine.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeDraw.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeWhere.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeRect.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeCircle.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeClear.setColorFilter(getResources().getColor(R.color.drawgray));
        mShapeTuo.setColorFilter(getResources().getColor(R.color.drawgray));
        int mode = DrawViewSDK.getDrawMode(DrawingActivity.this);
        switch (mode) {
            case 1:
                mShapeDraw.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                mShapeWhere.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                mShapeLine.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 4:
                mShapeRect.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 5:
                mShapeTuo.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 6:
                mShapeCircle.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case 9:
                mShapeClear.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    private void showNowColor() {
        String color = DrawViewSDK.getColor(DrawingActivity.this);
        // Color.parseColor throws on a string it cannot read; for example, "#FF0000" gives opaque
        // red. A failure is caught before either view changes, so the icon and the paint keep
        // their old colour.
        try {
            mVvColorSrc.setColorFilter(Color.parseColor(color));
            mDrawBoardView.setPaintColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成dialog布局的dialog对象
     *
     * @param context  context
     * @param layoutId layoutId
     * @return d
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog d = new Dialog(context);
        try {
            // The no-title feature must be requested before setContentView. The window is centered
            // at wrap-content size and shown at once, so callers receive a dialog that is already
            // visible; any exception is printed and the dialog is still returned.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(layoutId);
            Window window = d.getWindow();
            window.setBackgroundDrawableResource(R.drawable.vvdiagbg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            d.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
