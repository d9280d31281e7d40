package entities;

import detectors.Detector;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

/**
 * Clase controladora de colisiones, esta clase implementa el patrón Singleton
 * para un fácil acceso y constantes comprobaciones de colisión. Es responsable
 * de controlar el movimiento real de mobileEntities y de comprobar los
 * detectores
 *
 */
public class CollisionHandler {

    // Lista de elementos que pueden colisionar 
    private ArrayList<Collisionable> hitBoxes;
    // Lista de elementos que generan trigger al colisionar
    private ArrayList<Detector> positionDetectors;
    // map actual
    private Map map;
    // instancia única de la clase, patrón singleton
    private static CollisionHandler collisionHandler = new CollisionHandler();

    /**
     * Constructor, en este caso las listas se inicilizar y el mapa se mantiene
     * null hasta que se le meta valor
     */
    private CollisionHandler() {
        hitBoxes = new ArrayList<Collisionable>();
        positionDetectors = new ArrayList<Detector>();
    }

    /**
     * Getter de la clase, crear el patrón Singleton
     *
     * @return
     */
    public static CollisionHandler getCollisionHandler() {
        // Shared instance. The map stays null until initCollisions is called, and until then only
        // hitboxes and detectors are checked.
        return collisionHandler;
    }

    /**
     * Inicializador del mapa de una partida nueva: se vacían las hitboxes de
     * la anterior, los detectores se mantienen hasta que el mapa los renueve
     *
     * @param map
     */
    public void initCollisions(Map map) {
        this.map = map;
        hitBoxes.clear();
    }

    /**
     * Se comprueba lateral a lateral, tanto los bordes del mapa, como las
     * colisiones y detectores
     *
     * @param s
     * @param thisEntity
     * @return
     */
    public boolean tryMovingThrough(Shape s, Collisionable thisEntity) {
        // Returns whether the move may happen. Detectors never block it.
        boolean aux = true; // El movimiento se hará correctamente
        // Si el mapa aun no se habia inicializado se omite el siguiente paso
        if (this.map != null) {
            // Comprobamos si el objeto colisiona con los bordes del mapa
            try {
                // Because of this cast, s must be a Rectangle whenever a map is set.
                if (this.map.collidesWithMap((Rectangle) s)) {
                    aux = false;
                    // Passing null tells the entity it hit the map rather than another entity.
                    thisEntity.doCollision(null);
                }
            } catch (SlickException ex) {
                Logger.getLogger(CollisionHandler.class.getName()).log(Level.SEVERE, null, ex);

            }
        }

        // Comprobamos si hay hitBoxes en el borde
        Collisionable c = getCollisionableOverShape(s, thisEntity);
        // Only the first overlapping hitbox in insertion order is reported. The one being hit is
        // notified before the moving entity.
        if (c != null) {
            c.receiveCollision(thisEntity); //disparamos recibir colision.
            thisEntity.doCollision(c);
            aux = false;
        }

        // Comprobamos si hay detectores en el borde
        ArrayList<Detector> d = getDetectorOverShape(s);
        // Detectors run even when the move is blocked, because the shape is the intended position.
        if (d.size() != 0) {
            for (Detector det : d) {
                // Comprobamos la implementación de la colisión
                det.objectOver(thisEntity);
            }
        }

        return aux;
    }

    /**
     * Comprueba si hay colisiones en una "shape" determinada.
     *
     * @param s shape dada como parametro
     * @param thisEntity Entidad que se esta comprobando
     * @return
     */
    public Collisionable getCollisionableOverShape(Shape s, Collisionable thisEntity) {
        for (Collisionable c : this.hitBoxes) {
            // An entity never collides with itself, as decided by equals.
            if (!thisEntity.equals(c) && s.intersects(c.getHitBox())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Comprueba si hay detectores en dicha posición
     *
     * @param s shape dada como parámetro
     * @return
     */
    public ArrayList<Detector> getDetectorOverShape(Shape s) {
        // A new list is returned, so objectOver can add or remove detectors without disturbing the
        // caller's loop.
        ArrayList<Detector> aux = new ArrayList<Detector>();
        for (Detector d : this.positionDetectors) {
            if (s.intersects(d.getArea())) {
                aux.add(d);
            }
        }
        return aux;
    }

    /**
     * Añade un nuevo elemento con colisiones, estos pueden ser
     * Obstaculos/NPC/Jugador
     *
     * @param r
     * @return true si se ha introducido
     */
    public boolean insertCollisionable(Collisionable r) {
        // Duplicates are not checked, so an entity inserted twice needs two removals.
        return hitBoxes.add(r);
    }

    /**
     * Elimina una entidad cuyas colisiones no se quieren seguir mirando
     *
     * @param r
     * @return true si se elimina correctamente, false si no se ha hecho.
     */
    public boolean removeCollisionable(Collisionable r) {
        return hitBoxes.remove(r);
    }

    /**
     * Añade un nuevo detector a tener en cuenta en el renderizado.
     *
     * @param d
     * @return
     */
    public boolean insertDetector(Detector d) {
        return this.positionDetectors.add(d);

    }

    /**
     * Elimina un detector cuyos eventos ya No se quieren seguir pintando.
     *
     * @param d
     * @return
     */
    public boolean removeDetector(Detector d) {
        return this.positionDetectors.remove(d);
    }

    /**
     * Pintar los detectores de posición
     *
     * @param g
     */
    public void renderPositionDetectors(Graphics g) {
        for (Detector d : this.positionDetectors) {
            g.draw(d.getArea());
        }
    }

    /**
     * Método para eliminar los detectores del gamestate actual de la app.
     */
    public void removeDetectors() {
        // Only detectors are cleared; hitboxes and the map stay.
        this.positionDetectors.clear();
    }

    /**
     * Getter para los detectores de posición
     *
     * @return
     */
    public ArrayList<Detector> getPositionDetectors() {
        // Returns the live list, not a copy.
        return positionDetectors;
    }

}
