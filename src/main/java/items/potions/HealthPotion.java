package items.potions;

import entities.Subject;

import items.Potion;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Clase que implementa una poción de Curación sobre un Jugador
 * 
 */
public class HealthPotion extends Potion{
    
    private int num;
    
     /**
     * Constructor de la HealthPotion
     * 
     * @param Av: Nivel de mejora de la poción
     * @throws SlickException 
     */
    public HealthPotion(int Av) throws SlickException {
        // Supplies the default image and name. The three-argument constructor lets callers reuse
        // the healing effect with another image or name.
        this(Av,new Image("res/potions/HealingPot.png"),"HealthPotion");
    }
    
    /**
     * Constructor de la HealthPotion
     * 
     * @param Av: Nivel de mejora de la poción
     * @param Img: Imagen que llevará asociada la poción en caso de querer 
     * añadirse al HUD u otro GUI
     * @param name: Nombre de la poción
     */
    public HealthPotion(int Av, Image Img, String name) {
        super(Img, name, HEALTH_TYPE);
        // The level is the amount healed with no scaling. Level 2 adds exactly 2 health.
        num = Av;
    }

    /**
     * Función que hace efecto la poción sobre un sujeto entrante.
     * 
     * @param c: Sujeto sobre el que ejerce efecto
     */
    @Override
    public void use(Subject c) {
        this.eat();
        // No upper bound is applied in this class, so any cap on health depends on setHealth.
        c.setHealth(c.getHealth() + this.num);
    }
}
