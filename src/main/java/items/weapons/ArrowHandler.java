package items.weapons;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Clase que gestiona las actualizaciones y renderizados de todas 
 * las flechas existentes en el juego.
 * 
 */

public class ArrowHandler {

    /**
     * A single instance is created eagerly. The constructor is private, so all code shares this
     * one arrow list.
     */
    private static ArrowHandler arrowHandler = new ArrowHandler();
    private ArrayList<Arrow> arrows;
    private Image arr;
    
    /**
     * Constructor de Arrowhandler, crea la lista vacía de flechas.
     * 
     */
    private ArrowHandler() {
        arrows = new ArrayList<>(); 
    }
    
    /**
     * Llama al update de las entidades del arraylist (arrows).
     * 
     * @param delta
     * @see Arrow.update(long)
     */
    public void update(int delta) {
        // The size is re-read on each pass, so the list may change during updates without an
        // exception. A removal shifts the next arrow into the current index, and that arrow misses
        // this frame.
        for (int i = 0; i < arrows.size(); i++) {
            arrows.get(i).update(delta); 
        }
    }
    
    /**
     * Renderiza todas las entidades del arraylist (arrows).
     * @param container
     * @param game
     * @param g 
     */
    public void render(GameContainer container, StateBasedGame game, Graphics g) {
        //show arrows;
    for(Arrow a: arrows) {
            // This loop uses an iterator, so the list must not change while drawing.
            a.render(container, g);
        }
    }
    
    public boolean addArrow(Arrow a) {
        return arrows.add(a);
    }
    
    public boolean deleteArrow (Arrow arrow) {
        // Returns false when the arrow is not in the list, for example when it is deleted a second
        // time.
        return arrows.remove(arrow);
    }

    public void clearArrows() {
        arrows.clear();
    }

    public static ArrowHandler getArrowHandler() {
        return arrowHandler;
    } 
}
