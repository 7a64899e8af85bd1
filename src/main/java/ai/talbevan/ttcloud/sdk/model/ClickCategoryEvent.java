package ai.talbevan.ttcloud.sdk.model;

/**
 * Posted when a sub-column button is tapped; position is the tapped column.
 */
public class ClickCategoryEvent {
    public int position;
}
