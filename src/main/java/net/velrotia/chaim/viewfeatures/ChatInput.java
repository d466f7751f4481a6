package net.velrotia.chaim.viewfeatures;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat's input panel: a text field with a send button (shown once something is typed), a
 * switch to voice input (press and hold to record, release to send), the common phrases, and a
 * "more" panel (pictures, photo, file, nudge, call). It reports to the chat screen through
 * {@link ChatCallback}.
 */
public class ChatInput extends LinearLayout implements TextWatcher {

    public enum InputMode {
        TEXT,
        VOICE,
        MORE,
        NONE,
    }

    private ChatCallback chatView;
    private InputMode inputMode = InputMode.NONE;
    private final Button voiceSwitch;
    private final EditText editText;
    private final TextView voicePanel;
    private final Button sendButton;
    private final Button moreButton;
    private final LinearLayout morePanel;
    private boolean isHoldVoiceBtn;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(4);
        bar.setPadding(pad, pad, pad, pad);

        voiceSwitch = smallButton(context, "语音");
        bar.addView(voiceSwitch);

        editText = new EditText(context);
        editText.setHint("请输入消息");
        editText.setMaxLines(4);
        editText.addTextChangedListener(this);
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        voicePanel = new TextView(context);
        voicePanel.setText("按住 说话");
        voicePanel.setGravity(Gravity.CENTER);
        voicePanel.setPadding(0, dp(10), 0, dp(10));
        voicePanel.setBackgroundColor(Color.WHITE);
        voicePanel.setVisibility(GONE);
        bar.addView(voicePanel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button phraseButton = smallButton(context, "常用语");
        bar.addView(phraseButton);
        moreButton = smallButton(context, "+");
        bar.addView(moreButton);
        sendButton = smallButton(context, "发送");
        sendButton.setVisibility(GONE);
        bar.addView(sendButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        morePanel = new LinearLayout(context);
        morePanel.setOrientation(HORIZONTAL);
        morePanel.setPadding(pad, pad, pad, pad);
        morePanel.setVisibility(GONE);
        Button imageButton = smallButton(context, "图片");
        Button photoButton = smallButton(context, "拍照");
        Button fileButton = smallButton(context, "文件");
        Button trembleButton = smallButton(context, "戳一下");
        Button phoneButton = smallButton(context, "电话");
        for (Button b : new Button[]{imageButton, photoButton, fileButton, trembleButton, phoneButton}) {
            morePanel.addView(b, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(morePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendText();
                }
            }
        });
        phraseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.showPhrasePopup();
                }
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.pickImages();
                }
            }
        });
        photoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.takePhoto();
                }
            }
        });
        fileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.pickFile();
                }
            }
        });
        trembleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendTrembleMessage();
                }
            }
        });
        phoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.dialSupplier();
                }
            }
        });
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        voicePanel.setText("松开 发送");
                        if (chatView != null) {
                            chatView.startVoiceRecording();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isHoldVoiceBtn) {
                            isHoldVoiceBtn = false;
                            voicePanel.setText("按住 说话");
                            if (chatView != null) {
                                chatView.stopVoiceRecording();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void setChatView(ChatCallback chatView) {
        this.chatView = chatView;
    }

    /** Shows the part of the panel for mode; NONE folds the more panel away. */
    public void setInputMode(InputMode mode) {
        inputMode = mode;
        boolean voice = mode == InputMode.VOICE;
        voicePanel.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        voiceSwitch.setText(voice ? "键盘" : "语音");
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        if (mode == InputMode.TEXT) {
            editText.requestFocus();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean hasText = s != null && s.length() > 0;
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && chatView != null) {
            chatView.onInputCleared();
        }
    }

    private Button smallButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dp(8), 0, dp(8), 0);
        return button;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
