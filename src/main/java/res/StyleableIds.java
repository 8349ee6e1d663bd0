/*
 * Pairs each int array with index constants into it, and each index must stay below its array's
 * length. For example, ProgressWheel_matProg_progressIndeterminate = 2 reads the last of three
 * entries.
 */
package res;

public abstract class StyleableIds {
    public static final int[] ProgressWheel = new int[]{2130969466, 2130969467, 2130969468};
    public static final int ProgressWheel_matProg_progressIndeterminate = 2;
    public static final int ProgressWheel_matProg_barColor = 0;
    public static final int ProgressWheel_matProg_barStroke = 1;
    public static final int[] WrapContentViewPager = new int[]{2130969143};
    public static final int WrapContentViewPager_enableWrapContent = 0;

}
