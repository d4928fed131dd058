package com.example.rczyclientapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.a16haomenghuangguan.com.R;

/**
 * 自定义的EditText, 支持在特定位置插入空格.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    /**
     * contentType picks both the length cap in updateInputFilters and the space positions in
     * isSpaceAt, so the two must be kept in step.
     */
    private static final int DIGIT = 0; // 仅数字
    private static final int CHAR = 1;
    /**
     * ID等混合输入.
     */
    private static final int ID_MIX = 2;
    private static final int HIDE = 3;

    /**
     * 显示内容类型.
     */
    public int contentType;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化自定义属性.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // The first attribute of the styleable is read by index. A missing attribute gives DIGIT.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);
        contentType = typedArray.getInt(0, 0);
        typedArray.recycle();
        // Filters are set before the watcher is added, so the length cap is in place before any
        // formatting runs.
        updateInputFilters(); // 更新输入过滤器
        setSingleLine();
        addTextChangedListener(textWatcher);
    }
    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }

    public void setContentType(int type) {
        this.contentType = type;
        updateInputFilters();
    }
    public final void updateInputFilters() {
        if (contentType == DIGIT) {
            // 仅数字输入模式
            setInputType(InputType.TYPE_CLASS_NUMBER);
            // 13 fits 11 digits plus 2 spaces, as in "123 4567 8901".
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (contentType == CHAR) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            // 23 fits 19 digits plus 4 spaces in groups of four.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        }else if (contentType == ID_MIX) {
            // ID等混合输入模式
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        } else if (contentType == HIDE) {
            // 7 fits "123 456", 6 digits plus 1 space.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;

            // An edit that does not end at the last character counts as a delete, including a
            // mid-text insert. Only edits at the end go through the insert check.
            boolean deleteAction = start + count < s.length();
            // A typed character triggers reformatting only when the new length lands on a space
            // slot. For example, typing the fourth digit in DIGIT mode gives length 4.
            boolean insertAction = !deleteAction && isSpaceAt(s.length());

            if (deleteAction || insertAction) {
                // All spaces are stripped and then put back, so pasted or misplaced spaces are
                // normalised.
                String noSpaceContent = s.toString().replace(" ", "");
                int spaceCount = 0;
                StringBuilder stringBuilder = new StringBuilder();

                // 生成格式化后的字符串
                for (int i = 0; i < noSpaceContent.length(); i++) {
                    stringBuilder.append(noSpaceContent.substring(i, i + 1));

                    // The position checked is the 1-based length after the next space would be
                    // added. In DIGIT mode i=2 checks 4, giving "123 ". With one space already
                    // added, i=6 checks 9, giving "123 4567 ".
                    if (isSpaceAt(i + 2 + spaceCount)) {
                        stringBuilder.append(" ");
                        spaceCount++;
                    }
                }

                // 更新EditText内容
                removeTextChangedListener(textWatcher);
                setText(stringBuilder);

                // 设置光标位置
                if (deleteAction && count <= 1) {
                    if (deleteAction) {
                        // 删除字符的情况
                        if (count == 0) {
                            // 单一字符删除
                            // newPos + 1 is start, where the removed characters were.
                            int newPos = start - 1;
                            // If the cursor would sit just after a space slot, it stays before it
                            // so backspacing does not get stuck on the space.
                            if (isSpaceAt(newPos + 1)) {
                                setSelection(newPos > 0 ? newPos : 0);
                            } else {
                                setSelection(newPos + 1 > stringBuilder.length() ? stringBuilder.length() : newPos + 1);
                            }
                        } else {
                            if (isSpaceAt(start + count)) {
                                // The cursor is clamped to the new text length, since reformatting
                                // can shorten the text.
                                setSelection(start + count + 1 < stringBuilder.length() ? start + count + 1 : stringBuilder.length());
                            } else {
                                setSelection(start + count);
                            }
                        }
                    }
                } else {
                    // 插入字符的情况
                    setSelection(stringBuilder.length());
                }

                // 重新添加TextWatcher
                addTextChangedListener(textWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Positions are 1-based lengths. Unknown content types never insert spaces.
     */
    public final boolean isSpaceAt(int position) {
        if (contentType == DIGIT) {
            return isSpaceAfterFourthDigitAlt(position);
        }else if (contentType == CHAR) {
            return isFifthDigit(position);
        }else if (contentType == ID_MIX) {
            return isSpaceAfterSeventhDigit(position);
        }else if (contentType == HIDE) {
            return isSpaceAfterFourthDigit(position);
        }
        return false;
    }

    public final boolean isFifthDigit(int position) {
        // True at 5, 10, 15, which gives groups of four: "1234 5678 ".
        return position % 5 == 0;
    }

    /**
     * True at 4, 9, 14, which gives groups of 3-4-4.
     */
    public final boolean isSpaceAfterFourthDigit(int position) {
        if (position < 4) {
            return false;
        }
        if (position == 4) {
            return true;
        }
        return ((position + 1) % 5 == 0);
    }

    /**
     * True at 7, 12, 17, which gives a first group of six, then groups of four: "123456 7890 ".
     */
    public final boolean isSpaceAfterSeventhDigit(int position) {
        if (position <= 6) {
            return false;
        }
        if (position == 7) {
            return true;
        }
        return ((position - 2) % 5 == 0);
    }

    /**
     * Same positions as isSpaceAfterFourthDigit: 4, 9, 14.
     */
    public final boolean isSpaceAfterFourthDigitAlt(int position) {
        if (position < 4) {
            return false;
        }
        if (position == 4) {
            return true;
        }
        return ((position + 1) % 5 == 0);
    }
}
