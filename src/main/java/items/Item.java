package items;

import entities.Subject;

import org.newdawn.slick.Image;

/**
 * Base de todo objeto del inventario: un icono, un nombre y su efecto al usarlo.
 */
public abstract class Item {
    private Image icon;
    private String name;

    public Item(Image icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public Image getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Aplica el efecto del objeto sobre el sujeto.
     */
    public abstract void use(Subject c);
}
