/*
 * Holds an A* search over a Map's tile grid, limited to 20 steps of search distance and without
 * diagonal moves. Coordinates passed to findPath are tile indices, not pixels.
 */
package entities;

import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Mover;
import org.newdawn.slick.util.pathfinding.Path;

public class PathFinder {

    private Map map;
    private static int MAX_DISTANCE=20;
    private AStarPathFinder pathFinder;

    public PathFinder(Map map) {
        this.map = map;
        // The search object is bound to the map given here.
        pathFinder = new AStarPathFinder(map, MAX_DISTANCE, false);
    }

    public Path findPath(Mover mover,int sx,int sy,int tx,int ty){
        return pathFinder.findPath(mover, sx, sy, tx, ty);
    }
    
    public void reinit(){
        pathFinder = new AStarPathFinder(map, MAX_DISTANCE, false);
    }
    
    public int getTileWidth(){
        return map.getTileWidth();
    }
    
    public int getTileHeight(){
        return map.getTileHeight();
    }

    public Map getMap() {
        return map;
    }

    /**
     * Only stores the new map; the search keeps the old one until reinit is called.
     */
    public void setMap(Map map) {
        this.map = map;
    }

    public AStarPathFinder getPathFinder() {
        return pathFinder;
    }

    public void setPathFinder(AStarPathFinder pathFinder) {
        this.pathFinder = pathFinder;
    }

}
