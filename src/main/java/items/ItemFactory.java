package items;

import entities.CollisionHandler;

import items.weapons.ArrowHandler;
import items.weapons.Bow;
import items.weapons.Sword;
import items.weapons.Weapon;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Builds weapon items by level. An unsupported level throws NumberFormatException instead of
 * returning null.
 */
public class ItemFactory {

    /**
     * Retorna un WeaponItem de tipo Sword con un 'weaponLevel' 1,2 o 3.
     *
     * @param friendly es el tipo de clase (Enemigo o jugador) para que el arma
     * no golpee al 'friendly'.
     * @param weaponLevel nivel del arma (1,2 o 3).
     * @return
     * @throws NumberFormatException
     * @throws SlickException
     */
    public static WeaponItem newSwordItem(Class friendly, int weaponLevel) throws NumberFormatException, SlickException {
        WeaponItem aux = null;
        switch (weaponLevel) {
            case 1:
                // Each case differs from the others in the level-valued arguments, the image and
                // the display name. Levels 2 and 3 share 32 and 750.
                aux = new WeaponItem(new Sword(friendly, 1, 16, 1000, 1, 1),
                        new Image("res/armas/espada_lvl1.png"), "Espadita");
                break;
            case 2:
                aux = new WeaponItem(new Sword(friendly, 2, 32, 750, 2, 1),
                        new Image("res/armas/espada_lvl2.png"), "Espada Helada");
                break;
            case 3:
                aux = new WeaponItem(new Sword(friendly, 3, 32, 750, 3, 1),
                        new Image("res/armas/espada_lvl3.png"), "Espada Infernal");
                break;
            default:
                throw new NumberFormatException("Nivel de arma debe ser entre 1 y 3");
        }
        return aux;
    }

    /**
     * Retorna un WeaponItem de tipo Bow con un 'weaponLevel' entre 1 y 5.
     *
     * @param friendly es el tipo de clase (Enemigo o jugador) para que el arma
     * no golpee al 'friendly'.
     * @param weaponLevel nivel del arma (entre 1 y 5).
     * @return
     * @throws NumberFormatException
     * @throws SlickException
     */
    public static WeaponItem newBowItem(Class friendly, int weaponLevel) throws NumberFormatException, SlickException {
        WeaponItem aux = null;
        Weapon w;
        switch (weaponLevel) {
            case 1:
                // Only levels 1, 4 and 5 set their own arrow image. Levels 2 and 3 keep the arrow
                // the Bow has by default.
                w = new Bow(friendly, ArrowHandler.getArrowHandler(),
                        1, 5, 3000, 1, 1.0f, CollisionHandler.getCollisionHandler());
                ((Bow) w).setArrow(new Image("res/armas/flecha2.png"));
                aux = new WeaponItem(w, new Image("res\\armas\\bow1.png"), "Arco 1");
                break;
            case 2:
                aux = new WeaponItem(new Bow(friendly, ArrowHandler.getArrowHandler(),
                        2, 32, 2000, 2, 3.0f,
                        CollisionHandler.getCollisionHandler()), new Image("res\\armas\\bow2.png"), 
                        "Arco 2");
                break;
            case 3:
                aux = new WeaponItem(new Bow(friendly, ArrowHandler.getArrowHandler(),
                        3, 32, 1500, 3, 3.0f,
                        CollisionHandler.getCollisionHandler()), new Image("res\\armas\\bow3.png"), 
                        "Arco 3");
                break;

            // Levels 4 and 5 reuse the bow3 icon and the name "Arco Boss Arte". They differ only
            // in the arrow image, the level argument and the float argument.
            case 4://nivel con la flecha del BossArt
                w = new Bow(friendly, ArrowHandler.getArrowHandler(),
                        4, 32, 2000, 3, 1.5f,
                        CollisionHandler.getCollisionHandler());
                ((Bow) w).setArrow(new Image("res/armas/flechaBossArt.png"));
                aux = new WeaponItem(w, new Image("res\\armas\\bow3.png"), "Arco Boss Arte");
                break;
            case 5://nivel con la flecha del BossFinal
                w = new Bow(friendly, ArrowHandler.getArrowHandler(),
                        5, 32, 2000, 3, 2f,
                        CollisionHandler.getCollisionHandler());
                ((Bow) w).setArrow(new Image("res/armas/flechaBossFinal.png"));
                aux = new WeaponItem(w, new Image("res\\armas\\bow3.png"), "Arco Boss Arte");
                break;
            default:
                throw new NumberFormatException("Nivel de arma debe ser entre 1 y 5");
        }
        return aux;
    }
}
