/*
 * Wraps a Weapon with an icon and name so it can be held as an item; use equips that same Weapon
 * on the given Subject.
 */
package items;

import entities.Subject;

import items.weapons.Weapon;

import org.newdawn.slick.Image;

/**
 * Item en base al Weapon de {@link items.weapons}.
 */
public class WeaponItem extends Item{
    private Weapon weapon;

    public WeaponItem(Weapon weapon, Image icon, String name) {
        super(icon, name);
        this.weapon = weapon;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    @Override
    public void use(Subject c) {
        c.setWeapon(weapon);
    }
}
