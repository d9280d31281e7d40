/*
 * Trigger-area contract: CollisionHandler calls objectOver when a moving shape intersects getArea.
 */
package detectors;

import org.newdawn.slick.geom.Shape;

public interface Detector {
    
    public void objectOver(Object obj);
    public Shape getArea();
   
}
