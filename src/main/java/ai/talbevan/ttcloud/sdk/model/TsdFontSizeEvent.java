package ai.talbevan.ttcloud.sdk.model;

/**
 * Asks the news lists to redraw with a new font size.
 */
public class TsdFontSizeEvent {
    public int font_size;
}
