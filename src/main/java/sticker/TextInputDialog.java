package sticker;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.zenreria.zdzq.R;

/**
 * Asks for a sticker's text. The confirm button hands the dialog to the listener, which decides
 * whether to dismiss it.
 */
public class TextInputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(TextInputDialog dialog);
    }

    private final EditText editText;

    public TextInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_text_input);
        editText = findViewById(R.id.et_text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public TextInputDialog setOnConfirmListener(OnConfirmListener listener) {
        findViewById(R.id.btn_confirm).setOnClickListener(v -> listener.onConfirm(this));
        return this;
    }
}
