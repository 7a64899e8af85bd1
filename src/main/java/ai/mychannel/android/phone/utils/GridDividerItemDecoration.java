package ai.mychannel.android.phone.utils;

/**
 * The same gap, in pixels, between the columns and between the rows of a grid, painted in a
 * colour (0 = transparent).
 */
public class GridDividerItemDecoration extends GridEntrust {

    public GridDividerItemDecoration(int dividerWidth, int color) {
        super(dividerWidth, dividerWidth, color);
    }
}
