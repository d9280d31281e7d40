/*
 * Loads a Tiled map file, builds a grid of blocked tiles from it, and turns the map's objects into
 * detectors that are registered with a CollisionHandler. init must run first: it loads the
 * TiledMap from src, then fills the collision grid, then clears and rebuilds the handler's
 * detectors. Each init* scanner walks every object of every object group on its own, so one object
 * that carries properties for several kinds yields several detectors. The same grid serves two
 * users: collidesWithMap checks pixel rectangles against it, and the TileBasedMap methods let an
 * A* search read it tile by tile with a cost of 1 per step.
 */
package entities;

import detectors.Detector;
import detectors.DialogueLocation;
import detectors.EnemySpawner;
import detectors.ItemAdder;
import detectors.MapChanger;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.tiled.TiledMap;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import states.GameState;

public class Map implements TileBasedMap {

    /**
     * Null until init runs; every method that reads the map needs init to have been called.
     */
    private TiledMap tiledMap;
    private String name;
    /**
     * Path read by init; changeMap replaces it without reloading anything.
     */
    private String src;
    /**
     * Stays null until initCollisionLayer finds the "meta" layer; collidesWithMap throws and
     * tileBlocked answers false while it is null.
     */
    private boolean collisionLayer[][]; // indice1 = fila = y; indice2 = columna
                                        // = x

    public Map(String name, String src) {
        this.name = name;
        this.src = src;
    }

    /**
     * Order matters: both later steps read tiledMap, and initDetectors clears the handler before
     * refilling it.
     */
    public void init(CollisionHandler collision, GameState gameState) throws SlickException {
        tiledMap = new TiledMap(src, true);
        initCollisionLayer();
        initDetectors(collision, gameState);
    }

    /**
     * Only records the new path and name; the old TiledMap and detectors stay in use until init is
     * called again.
     */
    public void changeMap(String src, String name) {
        this.src = src;
        this.name = name;
    }

    public void render(GameContainer gc, Graphics g) throws SlickException {
        tiledMap.render(0, 0);
    }

    /**
     * Draws just the layer named "aire" at the origin, and throws if the map has no such layer.
     */
    public void renderHigh(GameContainer gc, Graphics g) throws SlickException {
        int h = tiledMap.getLayerIndex("aire");
        if (h != -1) {
            tiledMap.render(0, 0, h);
            return;
        }
        throw new SlickException("There isn't an \"aire\" layer in the map.");
    }

    /**
     * Marks a cell true when the tile at that spot in the "meta" layer has the property blocked
     * equal to "true"; all other cells keep Java's default false.
     */
    public void initCollisionLayer() throws SlickException {
        int tileID;
        int aux = tiledMap.getLayerIndex("meta");
        if (aux != -1) {
            collisionLayer = new boolean[tiledMap.getHeight()][tiledMap.getWidth()]; // Width
                                                                                     // y
                                                                                     // height
                                                                                     // de
                                                                                     // la
                                                                                     // capa
                                                                                     // del
                                                                                     // mapa
            for (int i = 0; i < tiledMap.getWidth(); i++) {
                for (int j = 0; j < tiledMap.getHeight(); j++) {
                    tileID = tiledMap.getTileId(i, j, aux);
                    // A tile with no "blocked" property reads as "false" and stays passable.
                    String value = tiledMap.getTileProperty(tileID, "blocked", "false");
                    if ("true".equals(value)) {
                        collisionLayer[j][i] = true;
                    }
                }
            }
        } else
            throw new SlickException("Colisi\u00f3n con el mapa no cargada, no se encuentra la capa \"meta\"");

    }

    /**
     * Creates a MapChanger for each object with a non-empty "map" property, using the object's
     * pixel bounds as its trigger area. A non-numeric initX, initY or identifier makes
     * Integer.parseInt throw and stops the whole scan.
     */
    public void initMapChangers(CollisionHandler collisionHandler, GameState gameState) {
        int objGroupCount, objCount;
        objGroupCount = tiledMap.getObjectGroupCount();
        for (int i = 0; i < objGroupCount; i++) {
            objCount = tiledMap.getObjectCount(i);
            for (int j = 0; j < objCount; j++) {
                String map = tiledMap.getObjectProperty(i, j, "map", "");
                int initX = Integer.parseInt(tiledMap.getObjectProperty(i, j, "initX", "0"));
                int initY = Integer.parseInt(tiledMap.getObjectProperty(i, j, "initY", "0"));
                // Unlike dialogue locations, map changers start disabled unless the object says
                // enabled=true (Boolean.valueOf ignores case).
                boolean enabled = Boolean.valueOf(tiledMap.getObjectProperty(i, j, "enabled", "false"));
                int identifier = Integer.parseInt(tiledMap.getObjectProperty(i, j, "identifier", "-1"));
                // Missing initX or initY default to 0 and are kept; only an explicit -1 skips the
                // object.
                if (map.equals("") || initX == -1 || initY == -1)
                    continue;
                MapChanger aux = new MapChanger(initX, initY, map, gameState, tiledMap.getObjectX(i, j),
                        tiledMap.getObjectY(i, j),
                        tiledMap.getObjectWidth(i, j), tiledMap.getObjectHeight(i, j), identifier, enabled);
                collisionHandler.insertDetector(aux);
            }
        }
    }

    /**
     * Creates a DialogueLocation for each object that has both a "dialogue" value and a "num".
     * These start enabled unless the object sets enabled to something other than true.
     */
    public void initDialogueLocations(CollisionHandler collisionHandler, GameState gameState) {
        int objGroupCount, objCount;
        objGroupCount = tiledMap.getObjectGroupCount();
        for (int i = 0; i < objGroupCount; i++) {
            objCount = tiledMap.getObjectCount(i);
            for (int j = 0; j < objCount; j++) {
                String dialogue = tiledMap.getObjectProperty(i, j, "dialogue", "");
                int num = Integer.parseInt(tiledMap.getObjectProperty(i, j, "num", "-1"));
                int enableId = Integer.parseInt(tiledMap.getObjectProperty(i, j, "enableId", "-1"));
                int disableId = Integer.parseInt(tiledMap.getObjectProperty(i, j, "disableId", "-1"));
                boolean enabled = Boolean.valueOf(tiledMap.getObjectProperty(i, j, "enabled", "true"));
                int identifier = Integer.parseInt(tiledMap.getObjectProperty(i, j, "identifier", "-1"));
                if (dialogue.equals("") || num == -1)
                    continue;
                DialogueLocation aux = new DialogueLocation(enabled, identifier, tiledMap.getObjectX(i, j),
                        tiledMap.getObjectY(i, j),
                        tiledMap.getObjectWidth(i, j), tiledMap.getObjectHeight(i, j), dialogue, num, gameState);
                // The event looks up its targets only when it fires, so it reaches whatever
                // Enabled detectors with those identifiers are registered at that moment.
                if (enableId != -1 || disableId != -1) {
                    aux.registerEvent(new EventLauncher() {
                        @Override
                        public void launchEvent() {
                            // An id left at -1 switches nothing.
                            ArrayList<Enabled> aux = getEnabledEntityById(collisionHandler, enableId);
                            if (enableId != -1)
                                for (Enabled e : aux)
                                    e.enable();
                            // Enabling runs before disabling, so if enableId and disableId are the
                            // same, for example both 4, the detectors with identifier 4 end up
                            // disabled.
                            aux = getEnabledEntityById(collisionHandler, disableId);
                            if (disableId != -1)
                                for (Enabled e : aux)
                                    e.disable();
                        }
                    });
                }
                collisionHandler.insertDetector(aux);
            }
        }
    }

    /**
     * Creates an EnemySpawner for each object with enemyLevel, createX and createY. The object's
     * rectangle is the trigger area, and createX/createY are passed on as the spawn position.
     */
    public void initEnemySpawners(CollisionHandler collisionHandler, GameState gameState) {
        int objGroupCount, objCount;
        objGroupCount = tiledMap.getObjectGroupCount();
        for (int i = 0; i < objGroupCount; i++) {
            objCount = tiledMap.getObjectCount(i);
            for (int j = 0; j < objCount; j++) {
                boolean boss = Boolean.parseBoolean(tiledMap.getObjectProperty(i, j, "boss", "false"));
                int level = Integer.parseInt(tiledMap.getObjectProperty(i, j, "enemyLevel", "-1"));
                int numEnemies = Integer.parseInt(tiledMap.getObjectProperty(i, j, "numEnemies", "-1"));
                int x = Integer.parseInt(tiledMap.getObjectProperty(i, j, "createX", "-1"));
                int y = Integer.parseInt(tiledMap.getObjectProperty(i, j, "createY", "-1"));
                if (level == -1 || x == -1 || y == -1)
                    continue;
                EnemySpawner aux;
                // Boss spawners use the constructor without a count; the other spawners get
                // numEnemies as read, which is -1 when the property is absent.
                if (boss)
                    aux = new EnemySpawner(gameState, x, y, level, tiledMap.getObjectX(i, j),
                            tiledMap.getObjectY(i, j), tiledMap.getObjectWidth(i, j),
                            tiledMap.getObjectHeight(i, j));
                else
                    aux = new EnemySpawner(gameState, x, y, numEnemies, level, tiledMap.getObjectX(i, j),
                            tiledMap.getObjectY(i, j), tiledMap.getObjectWidth(i, j), tiledMap.getObjectHeight(i, j));

                collisionHandler.insertDetector(aux);
            }
        }
    }

    /**
     * Runs only on the map whose name is "01_Start_V2". On that map each object with mrbug=true
     * becomes a MrBugLauncher, which starts disabled unless the object says enabled=true.
     */
    public void initMrBugLocation(CollisionHandler collisionHandler, GameState gameState) {
        if (name.equals("01_Start_V2")) {
            int objGroupCount, objCount;
            objGroupCount = tiledMap.getObjectGroupCount();
            for (int i = 0; i < objGroupCount; i++) {
                objCount = tiledMap.getObjectCount(i);
                for (int j = 0; j < objCount; j++) {
                    boolean mrbug = Boolean.parseBoolean(tiledMap.getObjectProperty(i, j, "mrbug", "false"));
                    boolean enabled = Boolean.parseBoolean(tiledMap.getObjectProperty(i, j, "enabled", "false"));
                    int initY = Integer.parseInt(tiledMap.getObjectProperty(i, j, "initY", "-1"));
                    int identifier = Integer.parseInt(tiledMap.getObjectProperty(i, j, "identifier", "-1"));
                    if (mrbug) {
                        // The launcher's initX is the map's full width in pixels, not a property
                        // of the object.
                        MrBugLauncher aux = new MrBugLauncher(identifier, enabled, gameState, getWidth(), initY,
                                tiledMap.getObjectX(i, j), tiledMap.getObjectY(i, j), tiledMap.getObjectWidth(i, j),
                                tiledMap.getObjectHeight(i, j));
                        collisionHandler.insertDetector(aux);
                    }
                }
            }

        }
    }

    /**
     * Returns a new list, possibly empty, of the registered position detectors that implement
     * Enabled and carry this identifier. Passing -1 matches every such detector whose object gave
     * no identifier.
     */
    public ArrayList<Enabled> getEnabledEntityById(CollisionHandler collision, int id) {
        ArrayList<Detector> aux = collision.getPositionDetectors();
        ArrayList<Enabled> res = new ArrayList<>();
        for (Detector p : aux) {
            if (p instanceof Enabled && ((Enabled) p).getIdentifier() == id)
                res.add((Enabled) p);
        }
        return res;
    }

    /**
     * Creates an ItemAdder from the hp, sp, dp, potionlevel and weaponlevel properties, each -1
     * when absent.
     */
    public void initItemAdders(CollisionHandler collisionHandler, GameState gameState) {
        int objGroupCount, objCount;
        objGroupCount = tiledMap.getObjectGroupCount();
        for (int i = 0; i < objGroupCount; i++) {
            objCount = tiledMap.getObjectCount(i);
            for (int j = 0; j < objCount; j++) {
                int hp = Integer.parseInt(tiledMap.getObjectProperty(i, j, "hp", "-1"));
                int sp = Integer.parseInt(tiledMap.getObjectProperty(i, j, "sp", "-1"));
                int dp = Integer.parseInt(tiledMap.getObjectProperty(i, j, "dp", "-1"));
                int weaponLevel = Integer.parseInt(tiledMap.getObjectProperty(i, j, "weaponlevel", "-1"));
                int potionLevel = Integer.parseInt(tiledMap.getObjectProperty(i, j, "potionlevel", "-1"));

                // An object needs at least one of hp, dp, sp or weaponlevel to qualify;
                // potionlevel on its own does not.
                if (hp == -1 && dp == -1 && sp == -1 && weaponLevel == -1)
                    continue;
                // gameState.isSword() is read once, when the map is built, and passed in as a
                // value.
                collisionHandler
                        .insertDetector(new ItemAdder(tiledMap.getObjectX(i, j), tiledMap.getObjectY(i, j),
                                tiledMap.getObjectWidth(i, j), tiledMap.getObjectHeight(i, j), hp,
                                sp, dp, potionLevel, weaponLevel, gameState.isSword()));
            }
        }
    }

    public void initDetectors(CollisionHandler collisionHandler, GameState gameState) {
        // Clearing first keeps detectors from the previously loaded map from staying active.
        collisionHandler.removeDetectors();
        initMapChangers(collisionHandler, gameState);
        initDialogueLocations(collisionHandler, gameState);
        initItemAdders(collisionHandler, gameState);
        initEnemySpawners(collisionHandler, gameState);
        initMrBugLocation(collisionHandler, gameState);
    }

    /**
     * Compares in pixels, and touching the far edge counts as outside. On a 20-tile map with
     * 32-pixel tiles (640 px wide), a rectangle at x=600 with width 40 reaches 640, so this
     * returns true.
     */
    public boolean isOutOfTheMap(Shape s) {
        if (s.getX() < 0 || s.getX() + s.getWidth() >= getWidth())
            return true;
        if (s.getY() < 0 || s.getY() + s.getHeight() >= getHeight())
            return true;
        return false;
    }

    /**
     * Size in pixels: tile count times tile size, e.g. 20 × 32 = 640.
     */
    public float getWidth() {
        return tiledMap.getWidth() * tiledMap.getTileWidth();
    }

    public float getHeight() {
        return tiledMap.getHeight() * tiledMap.getTileHeight();
    }

    /**
     * Tile counts, used by the A* search to bound its grid.
     */
    public int getWidthInTiles() {
        return tiledMap.getWidth();
    }

    public int getHeightInTiles() {
        return tiledMap.getHeight();
    }

    /**
     * Every step costs the same, so A* finds the path with the fewest tiles.
     */
    @Override
    public float getCost(PathFindingContext context, int tx, int ty) {
        return 1;
    }

    @Override
    public void pathFinderVisited(int x, int y) {
    }

    /**
     * Coordinates outside the grid, or a grid that has not been built yet, count as open.
     */
    private boolean tileBlocked(int x, int y) {
        if (collisionLayer != null && y < collisionLayer.length && y >= 0
                && x < collisionLayer[0].length && x >= 0) {
            return collisionLayer[y][x];
        }

        return false;
    }

    /**
     * The map's border counts as a collision. Inside the map, the rectangle is turned into tile
     * indices, and only the tiles under its four edges and its bottom-right corner are tested;
     * tiles fully inside it are not.
     */
    public boolean collidesWithMap(Rectangle rec) throws SlickException {
        if (collisionLayer == null)
            throw new SlickException("Collision layer not initialized. Map: " + name);
        // Past this check x+width and y+height lie inside the map, so every index computed below
        // stays within the grid (for non-negative coordinates).
        if (isOutOfTheMap(rec))
            return true;
        int tileHeight = tiledMap.getTileHeight();
        int tileWidth = tiledMap.getTileWidth();
        // Integer division floors the value. With 32-pixel tiles, a rectangle at (40,70) of size
        // 20×30 gives tX=1, tY=2, spans of 0, a bottom row of 3 and a right column of 1.
        int widthInTiles = (int) (rec.getWidth() / tileWidth);
        int heightInTiles = (int) (rec.getHeight() / tileHeight);
        int tX = (int) (rec.getX() / tileWidth);
        int tY = (int) (rec.getY() / tileHeight);
        // top and bottom edges
        for (int i = tX; i <= tX + widthInTiles; i++) {
            if (collisionLayer[tY][i])
                return true;
            if (collisionLayer[(int) (rec.getY() + rec.getHeight()) / tileHeight][i])
                return true;
        }

        // left and right edges
        for (int i = tY; i <= tY + heightInTiles; i++) {
            if (collisionLayer[i][tX])
                return true;
            if (collisionLayer[i][(int) (rec.getX() + rec.getWidth()) / tileWidth])
                return true;
        }
        // Bottom-right tile; in the example above, row 3, column 1.
        return collisionLayer[(int) (rec.getY() + rec.getHeight()) / tileHeight][(int) (rec.getX() + rec.getWidth())
                / tileWidth];
    }

    /**
     * A* asks with tile coordinates, which go straight to the collision grid.
     */
    @Override
    public boolean blocked(PathFindingContext context, int tx, int ty) {
        return tileBlocked(tx, ty);
    }

    public int getTileWidth() {
        return tiledMap.getTileWidth();
    }

    public int getTileHeight() {
        return tiledMap.getTileHeight();
    }

}
