/*
 * Builds a bottom-placed AlertDialog from settings collected by ActionSheetBuilder; nothing is
 * built until create() turns them into a dialog. Each setter stores its value and returns the
 * builder so that calls can be chained. create() then picks either the message layout or the list
 * layout and pins the window to the bottom of the screen.
 */
package net.velrotia.wenda.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice dialog shown at the bottom of the screen. With a message it asks a question with two
 * buttons (positive, negative); without one it lists its choices in the order they were added.
 */
public class ActionSheet {

    public static class ActionSheetBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * labels and listeners are parallel lists: the item at index i is handled by the listener
         * at index i, which may be null.
         */
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ActionSheetBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ActionSheetBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public ActionSheetBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ActionSheetBuilder addItem(CharSequence text, DialogInterface.OnClickListener listener) {
            labels.add(text);
            listeners.add(listener);
            return this;
        }

        /**
         * Adds an item exactly as addItem does; the two are interchangeable.
         */
        public ActionSheetBuilder addOtherItem(CharSequence text, DialogInterface.OnClickListener listener) {
            return addItem(text, listener);
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            // With a message, only the title, the message and the two buttons are used; items
            // added with addItem are not shown.
            if (message != null) {
                builder.setMessage(message);
                if (positiveText != null) {
                    builder.setPositiveButton(positiveText, positiveListener);
                }
                if (negativeText != null) {
                    builder.setNegativeButton(negativeText, negativeListener);
                }
            } else {
                // Without a message, the buttons become list rows placed ahead of the added items.
                // These lists are built anew on each create(), so items added afterwards do not
                // reach a dialog that was already created.
                final List<CharSequence> items = new ArrayList<>();
                final List<DialogInterface.OnClickListener> actions = new ArrayList<>();
                if (positiveText != null) {
                    items.add(positiveText);
                    actions.add(positiveListener);
                }
                if (negativeText != null) {
                    items.add(negativeText);
                    actions.add(negativeListener);
                }
                items.addAll(labels);
                actions.addAll(listeners);
                // which is the row's place in the combined list and is passed on unchanged. For
                // example, with both buttons set, the first added item gets which 2, not 0.
                builder.setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInterface.OnClickListener action = actions.get(which);
                        if (action != null) {
                            action.onClick(dialog, which);
                        } else {
                            // A row with a null listener only dismisses the dialog.
                            dialog.dismiss();
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            // The gravity is set on the window before the dialog is shown, which places it at the
            // bottom of the screen.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
