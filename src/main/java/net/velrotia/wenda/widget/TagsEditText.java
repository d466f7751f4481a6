package net.velrotia.wenda.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field holding a row of tags followed by the text being typed. The tags are shown as
 * "tag1 tag2 " in front of the typed text. setText(x) adds x as a new tag (the topic screens call
 * it when a topic is picked); erasing into a tag removes it and the tags after it. A line break
 * (or a space, unless tags may contain spaces) at the end of the typed text proposes it as a new
 * tag: the listener gets the new list of names and may refuse the new name by removing it.
 */
public class TagsEditText extends EditText {

    public interface TagsListener {
        void onTagsChanged(List<String> tags);

        void onTagsCleared();

        /** The whole text of the field after a change, tags included. */
        void onSearchTextChanged(String text);
    }

    public static class Tag {
        private final String text;
        private final boolean selected;

        Tag(String text) {
            this.text = text;
            this.selected = true;
        }

        public String getText() {
            return text;
        }

        /** True once the text has become a tag (every tag in the list). */
        public boolean isSelected() {
            return selected;
        }
    }

    private static final String SEPARATOR = " ";

    private List<Tag> tags;
    private TagsListener listener;
    private boolean tagsWithSpacesEnabled;
    private boolean updating;

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tags = new ArrayList<>();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    onUserEdit(s.toString());
                }
            }
        });
    }

    public void setTagsListener(TagsListener listener) {
        this.listener = listener;
    }

    public void setTagsWithSpacesEnabled(boolean enabled) {
        this.tagsWithSpacesEnabled = enabled;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(String... names) {
        tags.clear();
        for (String name : names) {
            tags.add(new Tag(name));
        }
        render("");
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (tags == null || updating) {
            super.setText(text, type);
            return;
        }
        tags.add(new Tag(text.toString()));
        render("");
        if (listener != null) {
            listener.onSearchTextChanged(getText().toString());
        }
    }

    private String tagsText() {
        StringBuilder sb = new StringBuilder();
        for (Tag tag : tags) {
            sb.append(tag.getText()).append(SEPARATOR);
        }
        return sb.toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.getText());
        }
        return names;
    }

    private void render(String pending) {
        updating = true;
        String text = tagsText() + pending;
        super.setText(text, BufferType.EDITABLE);
        setSelection(text.length());
        updating = false;
    }

    private void onUserEdit(String text) {
        // how many tags are still whole at the start of the text
        StringBuilder prefix = new StringBuilder();
        int kept = 0;
        for (Tag tag : tags) {
            String next = prefix + tag.getText() + SEPARATOR;
            if (!text.startsWith(next)) {
                break;
            }
            prefix.setLength(0);
            prefix.append(next);
            kept++;
        }
        if (kept < tags.size()) {
            tags = new ArrayList<>(tags.subList(0, kept));
            if (listener != null) {
                listener.onTagsChanged(names());
                if (tags.isEmpty()) {
                    listener.onTagsCleared();
                }
            }
            render("");
            if (listener != null) {
                listener.onSearchTextChanged(getText().toString());
            }
            return;
        }
        if (listener != null) {
            listener.onSearchTextChanged(text);
        }
        String pending = text.substring(prefix.length());
        boolean ended = pending.endsWith("\n") || (!tagsWithSpacesEnabled && pending.endsWith(SEPARATOR));
        if (ended && pending.trim().length() > 0) {
            List<String> proposed = names();
            proposed.add(pending.trim());
            if (listener != null) {
                listener.onTagsChanged(proposed);
            }
            if (proposed.size() > tags.size()) {
                tags.add(new Tag(proposed.get(proposed.size() - 1)));
                render("");
            } else {
                render(pending.trim());
            }
        }
    }
}
