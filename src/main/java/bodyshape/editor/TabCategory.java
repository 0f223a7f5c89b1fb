package bodyshape.editor;

/** A song category of the lyrical maker: one tab of the song screen. */
public class TabCategory {
    public int id;
    public String name;
    public String icon;
    public String colorCode;

    public TabCategory(int id, String name, String icon, String colorCode) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.colorCode = colorCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColorCode() {
        return colorCode;
    }
}
