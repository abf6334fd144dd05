/*
 * A Wire message with three string fields under tags 1 to 3. Builder gathers the values, and
 * build(checkRequired) passes them to the private constructor, which decides whether missing ones
 * become defaults. Builder(ImEffect) copies an existing message so it can be changed and built
 * again.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Colours of a chat message background, read by AlaLiveIMContentBgData.parseEffect.
 */
public final class ImEffect extends Message {
    /**
     * The three defaults are empty strings, used only when build is called with checkRequired
     * true.
     */
    public static final String DEFAULT_START_COLOR = "";
    public static final String DEFAULT_END_COLOR = "";
    public static final String DEFAULT_STROKE_COLOR = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String start_color;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String end_color;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String stroke_color;

    private ImEffect(Builder builder, boolean checkRequired) {
        super(builder);
        // With checkRequired true each null builder field becomes its empty default; with false
        // the nulls are kept, so readers must allow for null colours.
        if (checkRequired) {
            if (builder.start_color == null) {
                this.start_color = DEFAULT_START_COLOR;
            } else {
                this.start_color = builder.start_color;
            }
            if (builder.end_color == null) {
                this.end_color = DEFAULT_END_COLOR;
            } else {
                this.end_color = builder.end_color;
            }
            if (builder.stroke_color == null) {
                this.stroke_color = DEFAULT_STROKE_COLOR;
            } else {
                this.stroke_color = builder.stroke_color;
            }
        } else {
            this.start_color = builder.start_color;
            this.end_color = builder.end_color;
            this.stroke_color = builder.stroke_color;
        }
    }

    public static final class Builder extends Message.Builder<ImEffect> {
        public String start_color;
        public String end_color;
        public String stroke_color;

        public Builder() {
        }

        public Builder(ImEffect message) {
            super(message);
            // A null message gives an empty builder whose three fields are null.
            if (message != null) {
                this.start_color = message.start_color;
                this.end_color = message.end_color;
                this.stroke_color = message.stroke_color;
            }
        }

        @Override
        public ImEffect build(boolean checkRequired) {
            return new ImEffect(this, checkRequired);
        }
    }
}
