package bodyshape.editor;

/** One adjust tool: its title and icon resources. */
public class AdjustItem {
    public final int titleRes;
    public final int iconRes;

    public AdjustItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
