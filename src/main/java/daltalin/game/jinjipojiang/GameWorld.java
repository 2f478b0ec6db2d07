/*
 * Runs a side-scrolling game in which planes drop humans that must land on ships, laid out as
 * scenes one GAME_WIDTH apart. act drives each frame in a fixed order: scroll the camera toward
 * the current scene, build and wrap ships, toggle wind, let planes release humans and spawn new
 * planes, spawn enemies and birds, then resolve landings and enemy contacts before pruning
 * finished actors and letting both stages act. All actors live in named Groups on stage, with the
 * background on backStage, so draw order follows the order initGame adds them. Scene number,
 * scroll offset, life, scores, weather and the effect group are static and shared. changeNextScene
 * advances the scene once enough humans are safe and none remain.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.daltalin.game.actors.Background;
import com.daltalin.game.actors.Effects;
import com.daltalin.game.actors.Enemy;
import com.daltalin.game.actors.Foreground;
import com.daltalin.game.actors.Human;
import com.daltalin.game.actors.Plane;
import com.daltalin.game.actors.Ship;
import com.daltalin.game.actors.Wind;
import com.daltalin.game.screen.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameWorld {

    private static final float CAPTAIN_LURK_MULTIPLIER = 2.0f;
    private static final float CAPTAIN_MIN_DELAY = 2.0f;


    /**
     * A human whose bottom edge drops below this y dies in checkHumanDead, costing a life and
     * leaving an enemy at that spot.
     */
    static final float DEAD_LINE = 50f;/*螺旋桨所在的线*/
    public  final static int ENTERED_ROOM = 2;

    private static final float FIRING_AMNESTY_INTERVAL = 2.0f;
    private static final float FIRING_INTERVAL = 0.25f;
	
    public  final static int MAX_LIFE = 5;/*默认最大life*/

    private static final int MAX_PLAYER_SHOTS = 4;
    private static final int MAX_ROBOTS = 12;
    private static final int MAX_ROBOT_SHOTS = 6;

    static final float PLANE_BORN_TIMEOUT = 3.0f;
    public  final static int PLAYER_DEAD = 4;
    private static final float PLAYER_DEAD_INTERVAL = 2.0f;
    public  final static int PLAYING = 3;
    public  final static int RESETTING = 1;
    public  final static float ROOM_TRANSITION_TIME = 0.5f;

    
    /**
     * Is 1 after initGame and grows by one per changeNextScene; ship data, spawn rates and rescue
     * quotas all scale with it.
     */
    public static int scene=0;//要进入哪一个场景
	
    /**
     * Current horizontal scroll, moved toward targetScreenX by updateEnter; the camera, the back
     * button and every spawn position are computed from it.
     */
    public static float screenX=0;//change all things position when screenX changed
    public static float screenY=0;//change all things position when screenY changed
    public float targetScreenX = 0;//target position of scene
    public float targetScreenY = 0;
    /**
     * Raised by changeNextScene and lowered by updateEnter once the scroll reaches its target;
     * while it is raised createPlane builds nothing.
     */
    public boolean nextSceneFlag=false;//是否可以到达下一个场景,除非清楚所有的人
    /**
     * Counts time while there are no planes and too few humans; a new batch spawns after
     * PLANE_BORN_TIMEOUT.
     */
    private float planeTimer=0;	//飞行器计数器	
    /**
     * One drop timer shared by every plane in range, each of which adds delta to it on each frame.
     */
    private float humanTimer=0;
    /**
     * Ships built for the current scene; zeroed by changeNextScene so createShip builds the new
     * scene's fleet once.
     */
    int shipcount = 0;
    /**
     * Planes to build on the next createPlane call, which counts it down to 0.
     */
    int planecount = 1;
    
    public static int life;
    public static int gameScore=0;
    public static int bestGameScore =0;
    
    private int state;
    private float stateTime;//刚进去房间之后的时间,与state值相关,每次更改state都重置,delta
    private float now;
    private Random mRandom;
    private float pausedTime;
    private float playingTime;
    
    private boolean isPaused;

  
	private static final int VCELLS = 3;
    private static final int HCELLS = 5;	
    public static final float OUTER_WALL_ADJUST = .25f;
    public static final float WALL_HEIGHT = .25f;
    public static final float WALL_WIDTH = 6;//cell width
    private Array<Rectangle> doorRects;
    private int doorPosition;

    private float nextFireTime;
    private int numRobots;
    private int numRobotShots;
    private Color robotColor;
    private float robotShotSpeed;
    private long roomSeed;
    private int roomX;
    private int roomY;
    
    private Array<Rectangle> wallRects;

    private Group plane;
    private Group ship;
    public Group human;
    public Group enemy;
    private Group fps;
    private Group wind;
    public  static Group effect;

    
    /**
     * Base seconds between enemy spawns, cut by 3 per scene down to a floor of 3.
     */
    float createEnemyDelay=30;
    float enemyTimer=0;
    /**
     * Base seconds between birds, cut by 5 per scene down to a floor of 50.
     */
    float createBirdDelay=100;
    float birdTimer=0;
    /**
     * Humans left after the last checkHumanDead; updatePlane, which runs earlier in act, reads
     * last frame's value.
     */
    public int aliveHumanNum;
    public int allHumanNum;
    public int safeHumanNum;
    public int safeHumanMaxNum;//场景人数
    /**
     * Rescues in the current scene, zeroed when the scene changes; safeHumanNum keeps the running
     * total that drives the score.
     */
    public int safeHumanCount=0;

    
    /**
     * Seconds since the wind last turned on or off.
     */
    public static float weatherCheckTime=0 ;
    public static int weatherType=0;//风力大小0-正常,1-低风
    public static boolean weatherFlag = false;//是否起风

    
    LDGame game;
    Stage stage,backStage;
    
	// Actors
	private Background background;		// Background
	private Foreground foreground;   // Foreground
	
	private Vector2 playerPos;
    
    
    /**
     * game must be set before initGame, which reads the best score through it, and the button is
     * added after initGame's groups so it is drawn above them.
     */
    public GameWorld(LDGame game,Stage stage,Stage backStage) {
        this.game = game;
        this.stage=stage;
        this.backStage=backStage;
		
        playerPos = new Vector2();
        initGame();
        
        // Set up our pesky buttons

        TextureAtlas.AtlasRegion upRegion = Assets.statebaratlas.findRegion("arrow");
        TextureAtlas.AtlasRegion downRegion = Assets.statebaratlas.findRegion("arrow");
        TextureAtlas.AtlasRegion checkedRegion = Assets.statebaratlas.findRegion("arrow");
        // Zero split sizes make each whole region the stretchable centre; all three states use the
        // same region, so the button looks the same pressed or not.
        NinePatch patch = new NinePatch(upRegion, 0, 0, 0, 0);
        NinePatch patch2 = new NinePatch(downRegion, 0, 0, 0, 0);
        NinePatch patch3 = new NinePatch(checkedRegion, 0, 0, 0, 0);
        
        Button.ButtonStyle style=new Button.ButtonStyle(
               new NinePatchDrawable(patch),
               new NinePatchDrawable(patch2), 
               new NinePatchDrawable(patch3));
        button = new Button(style);
        
        // Bottom-right corner, 10 units in from both edges; act repeats this every frame because
        // the scroll moves.
        button.setPosition(LDGame.GAME_WIDTH+screenX-button.getPrefWidth()-10,10);
        button.addListener(new ClickListener(){
        	// Returning the parent result is what lets this listener receive the matching touchUp.
        	public boolean touchDown (InputEvent event, float x, float y, int pointer, int buttonnum) {
        		return super.touchDown(event, x, y, pointer, buttonnum);
        	}
        	public void touchUp (InputEvent event, float x, float y, int pointer, int buttonnum) {
        		super.touchUp(event, x, y, pointer, buttonnum);
        		// Leaving for the menu happens on release rather than on press.
        		onBack();
        		
        	}
        });
        stage.addActor(button);
    }
    
    Button button;
    
    /**
     * Moves the scroll target one GAME_WIDTH per scene, so scene 2 sits at 2*GAME_WIDTH and
     * updateEnter slides the view there. Live humans and planes are ended so the prune passes drop
     * them, and shipcount is zeroed so createShip builds the new fleet.
     */
    public void changeNextScene(){
    	//更换下一个场景
    	scene++;
    	nextSceneFlag=true;
    	this.targetScreenX=scene*LDGame.GAME_WIDTH;
    	this.targetScreenY=0;//与x不同，y一次只能显示一个场景
    	
    	
    	// The quota grows cumulatively from 0: 0+2, 2+4 and 6+6 give 2, 6 and 12 rescues for
    	// scenes 1, 2 and 3.
    	this.safeHumanMaxNum+=scene*2;
    	
    	
    	this.shipcount=0;
    	for( Actor p:human.getChildren() ){
    		Human t=(Human)p;
    		if(t.isAlive()){
	    		t.setEnd();
    		}
    	}
    	for( Actor p:plane.getChildren() ){
    		Plane t=(Plane)p;
    		if(t.isAlive()){
	    		t.setEnd();
    		}
    	}
    	System.out.println("<<<<<<<<<<<<<<<<<<<<Next Scene>="+scene);
    }
    
    private void createMaze() {

    }
    
    /**
     * The scroll is updated first so every spawn and position test this frame uses the new
     * screenX, and groups are pruned before the stages act so finished actors get no further
     * update.
     */
    public void act(float delta){
    	updateEnter(delta);
    	createShip();
    	updateMoveShip();
    	
    	updateWeather(delta);
    	updatePlane(delta);
    	
    	createEnemy(delta);
    	createBird(delta);
    	
    	checkHumanDead();
    	checkWindDead();
    	checkEnemyDead();
    	checkEffectDead();
    	
    	// Re-anchors the button to the moving view so it stays in the same screen corner.
    	button.setPosition(LDGame.GAME_WIDTH+screenX-button.getPrefWidth()-10,10);
    	backStage.act(delta);
    	stage.act(delta);

    	
    }
     /**
      * Thresholds are redrawn every frame, so a switch happens on the first frame the elapsed time
      * beats a fresh draw. Wind ends between 10 and 30 s, since MathUtils.random(20) gives 0 to
      * 20. Calm ends between 30 and 50 s, since random(10, 30) gives 10 to 30. Each switch zeroes
      * the timer.
      */
     public void updateWeather(float delta){
    	 weatherCheckTime+=delta;
  
    	  if (weatherFlag) {
    		  if (weatherCheckTime>MathUtils.random(20) + 10) {
    				weatherFlag = false;
    				weatherCheckTime=0;
    		  }  
    		 } else {
    			 if (weatherCheckTime>(20) + MathUtils.random(10, 30)) {
    				weatherFlag = true;
    				weatherCheckTime=0;
        			weatherType = 0;
    			 }
    		 }

     }
    /**
     * Keeps each ship row wrapping. Once a ship's left edge passes screenX, a copy is made:
     * pastEdge is screenX minus the left edge, so the new x works out to
     * GAME_WIDTH+screenX+shipW/2-(screenX-shipX+shipW/2) = shipX+GAME_WIDTH. Once the right edge
     * passes as well, the original is removed. The shipNum+1 cap allows one copy while the
     * original is still partly visible.
     */
    public void updateMoveShip(){

    	// scene is 1 after initGame, so scene 1 reads row 0, and rows repeat once the scene number
    	// exceeds the table length.
    	int sceneData[]=Ship.SHIP_DATA[(scene-1)%Ship.SHIP_DATA.length];
    	int shipNum=sceneData[1];
    	
    	
    	// Removals and additions are deferred until the loop ends so the children array is not
    	// changed while it is iterated; the prune methods below use the same pattern.
    	List<Actor> deadlist=new ArrayList<Actor>();
    	List<Actor> newlist=new ArrayList<Actor>();
		for( Actor pp:ship.getChildren() ){
			Ship t=(Ship)pp;
			
			//人物从左边移动,生成一个新的
			if(t.shipX-t.shipW/2<screenX && ship.getChildren().size<shipNum+1){
				float pastEdge=Math.abs(t.shipX-t.shipW/2-screenX);
				Ship nt=new Ship(LDGame.GAME_WIDTH+screenX+t.shipW/2-pastEdge,t.shipY, t.type,t.moveable);
				newlist.add(nt);
			}

			//对于飞船来说，x不可能一下直接移动一个螺旋桨的距离
			if(t.shipX+t.shipW/2<screenX){
				deadlist.add(t);
			}

			
		}
		for( Actor pp:deadlist ){
			ship.removeActor(pp);
		}
		for( Actor pp:newlist ){
			ship.addActor(pp);
		}

    }

    /**
     * Builds the whole fleet for a scene in one call; shipcount then reaches shipPos, so later
     * frames do nothing until changeNextScene zeroes it. Row columns are type, count and a
     * moveable flag, where nonzero means true.
     */
    public void createShip(){

    	int sceneData[]=Ship.SHIP_DATA[(scene-1)%Ship.SHIP_DATA.length];
    	int shipType=sceneData[0];
    	int shipPos=sceneData[1];
    	boolean moveable=false;
    	if(sceneData[2]==0){
    		moveable=false;
    	}else{
    		moveable=true;
    	}
    	
    	if (shipcount < shipPos){
	    	for(int i=0;i<shipPos;i++){
	
				float shipX=scene*LDGame.GAME_WIDTH+240;
				if(shipPos>1){
					
					// Spacing grows with the square of the index, giving offsets of 96, 384 and
					// 864 past the scene's left edge for three ships; a single ship sits 240 in.
					shipX=scene*LDGame.GAME_WIDTH+(i+1)*96*(i+1);
				} 

		    	Ship t=new Ship(shipX,80, shipType,moveable);		
		    	ship.addActor(t);
		    	shipcount++;
	    	}
		 }
    }
    
    public void updateGameScore() {
        // With scoreRate 1, each rescue adds 2 to safeHumanNum, so three rescues score 600.
        gameScore = safeHumanNum * 100;
    }
    
    public void updateBestGameScore() {
    	if (gameScore > bestGameScore)
            bestGameScore = gameScore; 
    }
       
    /**
     * Scrolls right at 500 units per second, about 8.3 units per frame at 60 fps. A step that
     * would pass the target snaps to it instead, and lowering nextSceneFlag there lets planes
     * spawn again. screenY is not changed here.
     */
    public void updateEnter(float delta){
    	float moveX=delta*500;
    	if(screenX+moveX<=targetScreenX){
    		screenX+=moveX;
    	}else{    		
    		screenX=targetScreenX;
    		nextSceneFlag=false;
    	}
    	updateCameraPosition(screenX,screenY);
    }
    
    /**
     * tp is ignored; this sets the same camera position that updateCameraPosition does.
     */
    public void cameraMove(Vector3 tp){
    	    stage.getCamera().position.set(240+screenX, 400+screenY, 0);
    }
    
    public void checkEnemyDead(){
    	List<Actor> deadlist=new ArrayList<Actor>();
    	for( Actor p:enemy.getChildren() ){
    		Enemy t=(Enemy)p;
    		if(!t.isAlive()){
    			deadlist.add(t);
    		}
    	}
    	for( Actor pp:deadlist ){
    		enemy.removeActor(pp);
		}
    }
    
    
    public void checkEffectDead(){
    	List<Actor> deadlist=new ArrayList<Actor>();
    	for( Actor p:effect.getChildren() ){
    		Effects t=(Effects)p;
    		if(!t.isAlive()){
    			deadlist.add(t);
    		}
    	}
    	for( Actor pp:deadlist ){
    		effect.removeActor(pp);
		}
    }
    
    public void checkWindDead(){
    	List<Actor> deadlist=new ArrayList<Actor>();
    	for( Actor p:wind.getChildren() ){
    		Wind t=(Wind)p;
    		if(!t.isAlive()){
    			deadlist.add(t);
    		}
    	}
    	for( Actor pp:deadlist ){
    		wind.removeActor(pp);
		}
    }
    /**
     * Tests each human against the ground line, then every enemy, then every ship, in that order.
     * It then prunes humans that are no longer alive and advances the scene. One human can meet
     * several outcomes in a single frame, such as dying at the line and still being tested against
     * enemies.
     */
    public void checkHumanDead(){
		List<Actor> deadList=new ArrayList<Actor>();

		for (Actor pp : human.getChildren()){
			Human t=(Human)pp;
			//如果有落地的，人数＋1，变成尸体，不可以操作

			float bottomY=t.posY-t.frameH/2;

			// The ACTION_DEAD test makes a landing below the line cost only one life. Without it a
			// life would be lost on every frame.
			if(bottomY<DEAD_LINE && !t.isAction(Human.ACTION_DEAD)){
				t.changeAction(Human.ACTION_DEAD);
				this.updateLife(-1);
				
				game.audioManager.playSound(Assets.deadSound); 
                Effects teff=new Effects(Effects.TYPE_HIT, t.posX, t.posY);
                effect.addActor(teff);

		    	// The index is the sign-cleared random int modulo 3, so types 0, 1 and 2 come up
		    	// about equally; the enemy starts at the dead human's feet.
		    	int[] seed = new int[3];  
		    	seed[1] = 1;
		    	seed[2] = 2;
                Enemy tef=new Enemy(seed[(mRandom.nextInt()&0x7FFFFFFF)%seed.length],t.posX,t.posY-t.frameH/2,0,0,0);
                enemy.addActor(tef);
	           System.out.println("tenemy.type="+tef.type);

			}

			for(Actor d:enemy.getChildren()){
				try{
		    		// This local hides the enemy group field for the rest of the try block, and a
		    		// failure for one enemy is printed and skipped so the loop goes on.
		    		Enemy enemy=(Enemy)d;
		    		// The top point is tested first, and the else branch runs only when the top
		    		// point is outside, so a bird is collected only through the human's centre.
		    		if(enemy.getRectangle().contains(t.posX, t.posY+t.frameH/2)){//top
		    			if(enemy.enableAttack()){
		    				// A UFO contact costs a life but leaves the human alive in ACTION_RUN,
		    				// while a type 4 contact ends the human as well.
		    				if(enemy.type==Enemy.TYPE_UFO){
		    					enemy.changeAction(Enemy.ACTION_ATTACK);
		    					game.audioManager.playSound(Assets.ufoSound); 
				    			Effects teff=new Effects(Effects.TYPE_UFOLIGHT, 5+enemy.posX, enemy.posY-enemy.frameH);
				    			effect.addActor(teff);
				    			Effects teff2=new Effects(Effects.TYPE_UFOCIRCLE, enemy.posX, enemy.posY-enemy.frameH-5);
				    			effect.addActor(teff2);
				    			
				    			t.changeAction(Human.ACTION_RUN);
				    			this.updateLife(-1);
		    				}else if(enemy.type==4){
		    					enemy.changeAction(Enemy.ACTION_ATTACK);
		    					game.audioManager.playSound(Assets.lightSound); 
		    	                Effects teff=new Effects(Effects.TYPE_BURN, enemy.posX, enemy.posY-enemy.frameH);
		    	                effect.addActor(teff);

				    			t.setEnd();
				    			this.updateLife(-1);
		    				}
		    			}
		    		}else if(enemy.getRectangle().contains(t.posX, t.posY)){
		    			if(enemy.enableAttack()){
			    			 // Type 5 is what createBird spawns; touching one restores a life,
			    			 // capped by updateLife, and sends it away.
			    			 if(enemy.type==5){
			    					enemy.changeAction(Enemy.ACTION_LEAVE);
			    					game.audioManager.playSound(Assets.lifeSound); 
			    					this.updateLife(1);
			    			 }
		    			}
		    		}
				}catch(Exception ee){
					ee.printStackTrace();
				}
			}
			for( Actor d:ship.getChildren()){
			   Ship tship=(Ship) d;
			   try{
			   if(tship.getRectangle()!=null){
				   if(tship.getRectangle().contains(t.posX, t.posY-t.frameH/2)){//bottom
					   // The human rides with the ship horizontally, with no vertical speed,
					   // whatever its action.
					   t.setSpeed(tship.speedX, 0);
					   // ACTION_WALK is the open parachute (see openParachute), so only these humans
					   // land safely. Switching to ACTION_VICTORY stops the landing from being counted
					   // again on later frames.
					   if(t.isAction(Human.ACTION_WALK)){
						   // Sets the feet exactly on the deck top: centre equals deck top plus
						   // half the frame height.
						   t.posY=tship.getRectangle().y+tship.getRectangle().height+t.frameH/2;
	
						   t.changeAction(Human.ACTION_VICTORY);
						   
						   game.audioManager.playSound(Assets.safeSound); 
						   safeHumanCount++;
						   safeHumanNum++;
						   // Each rescue adds 1 plus the shop's scoreRate to safeHumanNum, but
						   // only 1 to safeHumanCount, which is what the quota checks.
						   safeHumanNum=safeHumanNum+GameScreen.shopbar.scoreRate;
						   this.updateGameScore();							   
						   this.updateBestGameScore();

					   }else if(t.isAction(Human.ACTION_NORMAL)){
						   // Using a third of the frame height instead of half leaves the body
						   // partly sunk into the deck.
						   t.posY=tship.getRectangle().y+tship.getRectangle().height+t.frameH/3;
						   t.changeAction(Human.ACTION_DEAD);
						   this.updateLife(-1);						   
						   game.audioManager.playSound(Assets.deadSound); 
						   
		                   Effects teff=new Effects(Effects.TYPE_HIT, t.posX, t.posY);
		                   effect.addActor(teff);
					   }
				   }
			   }
			   }catch(Exception ee){
				   System.out.println("tship="+tship+",tship.getRectangle()="+tship.getRectangle()+",thuman="+t);
				   ee.printStackTrace();
			   }
			}
			
			if(!t.isAlive()){
				deadList.add(t);
			}
		}		
		for( Actor pp:deadList ){
			human.removeActor(pp);
		}
		
		//next scene when human count is zero
		int allhumanNum=human.getChildren().size;
		// Both tests are needed: the group is also empty between plane batches, and the quota
		// keeps the scene from ending there.
		if(allhumanNum==0 && safeHumanCount>=safeHumanMaxNum){
			safeHumanCount=0;			
			this.changeNextScene();
		}	
		this.aliveHumanNum=allhumanNum;
		
    }
    
    
    /**
     * Builds planecount planes of one random type and plays that type's sound once.
     * MathUtils.random(100) returns 0 to 100, so of the 101 values, 50 give PLANE, 30 give
     * HELICOPTER and 21 give ROCKET. planecount ends at 0, so callers must set it first.
     */
    public void createPlane(){
    	if(nextSceneFlag ){
    		return;
    	}
    	int roll = MathUtils.random(100);
    	int planetype = Plane.PLANE;
    	if (roll < 50) {
    		planetype = Plane.PLANE;
    	}else if(roll < 80) {
    		planetype = Plane.HELICOPTER;
    	}else{
    		planetype = Plane.ROCKET;
    	}
        while(planecount>0){
        
			float planeX=LDGame.GAME_WIDTH+screenX+240;
	        int randomroll=(mRandom.nextInt()&0x7FFFFFFF)%100;
	        int humannum=1;
	        // At scene 1 a plane carries three humans with 12% chance, otherwise two with 22% of
	        // the remainder (about 19%), otherwise one (about 69%).
	        if (randomroll < this.scene*2+10) {
		    	humannum=3;
		    }else if ((mRandom.nextInt()&0x7FFFFFFF)%100 < this.scene*2+20) {
		    	humannum=2;
		    }else{
		    	humannum=1;        		    	
		    }	
	        Plane t=new Plane(planetype,planeX,680,humannum, 0.5f);
	        // Planes start 240 past the right edge; the first one built, with the highest
	        // planecount, is shifted furthest by one plane width per extra plane, so a pair flies
	        // in line.
	        t.posX+=20+(planecount-1)*t.getW();
	        System.out.println("create plane:"+planecount+","+planeX+","+680.0f);
	        plane.addActor(t);
	        planecount--;
        }

        
        switch (planetype){
        case Plane.PLANE:
    		game.audioManager.playSound(Assets.planeSound);
    		break;
        case Plane.HELICOPTER:
    		game.audioManager.playSound(Assets.zhishengjiSound);
    		break;
        case Plane.ROCKET:
    		game.audioManager.playSound(Assets.huojianSound);
    		break;
        }
    
    }
    
    public void updatePlane(float delta){
    	List<Actor> deadplane=new ArrayList<Actor>();
    	List<Actor> leftplane=new ArrayList<Actor>();
    	for( Actor p:plane.getChildren() ){//who is dead move to delete list,can't remove from list iterator
    		Plane t=(Plane)p;
    		if(!t.isAlive()){
    			deadplane.add(t);
    		}else if(t.posX<288+screenX+(mRandom.nextInt()&0x7FFFFFFF)%20){
    			humanTimer+=delta;
			    if (humanTimer > t.humanDelay) {
		    		humanTimer = 0;
		    		if(t.humanNum>0){
	    				t.humanNum--;
	    				
	    				this.createHuman(delta,t.posX,t.posY);
	    				allHumanNum++;
		    		}
			    }
    		}
    	}
    	
    	
    	for( Actor pp:deadplane ){
    		plane.removeActor(pp);
		}
	
    	// aliveHumanNum is last frame's count, because checkHumanDead runs after this in act.
    	if(plane.getChildren().size==0 && aliveHumanNum+safeHumanCount<safeHumanMaxNum){//...人数够吗
    		planeTimer+=delta;
    		if(planeTimer>=PLANE_BORN_TIMEOUT ){
    			planeTimer=0;
     			int roll=(mRandom.nextInt()&0x7FFFFFFF)%100;

    	        //是否按照一定的规则来，是第几个场景，自动生成个出现两架飞机
 		        if (roll < this.scene*2+20) {
 		        	// roll is 0 to 99, so scene 1 gives two planes with 22% chance, and from scene
 		        	// 40 on the bound reaches 100 and there are always two.
 		        	planecount=2;
 		        }else{
 		        	planecount=1;        		    	
 		        }	
     			createPlane();
    		}
    	}
    }
    
    /**
     * delta is not used; the human starts at the dropping plane's position.
     */
    public void createHuman(float delta,float cx,float cy){
        Human t=new Human(cx,cy);
        human.addActor(t);
    }
    
    /**
     * Scene 1 waits 27 s, and from scene 9 on the wait is 3 s. The type is TYPE_UFO or 4 with even
     * odds. The enemy spawns 240 beyond the right edge, at a height from bottom up to 399 above
     * it.
     */
    public void createEnemy(float delta){

    	enemyTimer+=delta;
    	float sceneDelay=createEnemyDelay-scene*3;
    	float delay=sceneDelay<=3?3:sceneDelay;
    	if(enemyTimer>=delay){
    		enemyTimer=0;
    		int ttype=1;
    		int[] seed = new int[2];  
	    	seed[0] = Enemy.TYPE_UFO;
	    	seed[1] = 4;
    		ttype=seed[(mRandom.nextInt()&0x7FFFFFFF)%seed.length];
    		float top=LDGame.GAME_HEIGHT+screenY-200;
    		float bottom=266+screenY;
    		float initX=LDGame.GAME_WIDTH+screenX+240;
    		float initY=bottom+(mRandom.nextInt()&0x7FFFFFFF)%400;
    		int horizon=0;
    		// half of the type 3 enemies enter from the left
    		if(ttype==Enemy.TYPE_UFO && (mRandom.nextInt()&0x7FFFFFFF)%100<50){
    			// A UFO has an even chance to start 240 left of the view with horizon 1 instead.
    			horizon=1;
    			initX=screenX-240;
    		}
    		System.out.println("new enemy type="+ttype+",x="+initX+",y="+initY);
    		Enemy tenemy=new Enemy(ttype,initX,initY,horizon,top,bottom);
    		enemy.addActor(tenemy);
    		
    		// Type 4 always comes with a type 6 enemy placed 55 units below it at the same x.
    		if(ttype==4){
    			Enemy companion=new Enemy(6,initX,initY,horizon,top,bottom);
    			companion.posY=companion.posY-55;
        		enemy.addActor(companion);
    		}
    	}
    }
    /**
     * Scene 1 waits 95 s, and from scene 10 on the 50 s floor applies.
     */
    public void createBird(float delta){
    	birdTimer+=delta;
    	float sceneDelay=createBirdDelay-scene*5;
    	float delay=sceneDelay<=50?50:sceneDelay;
    	if(birdTimer>=delay){
    		birdTimer=0;
    		float top=LDGame.GAME_HEIGHT+screenY-200;
	    	float bottom=266+screenY;
    		float birdX=LDGame.GAME_WIDTH+screenX+240;
    		float birdY=bottom+(mRandom.nextInt()&0x7FFFFFFF)%400;
    		System.out.println("BIRD type="+5+",x="+birdX+",y="+birdY);
    		Enemy tenemy=new Enemy(5,birdX,birdY,0,top,bottom);
    		enemy.addActor(tenemy);
            game.audioManager.playSound(Assets.birdSound); 
    	}
    }

    /**
     * angle is in degrees. Each live human gets a Wind actor 80 units back along that direction,
     * so at angle 0 the wind sits 80 to its left, and the human is pushed along the angle. Humans
     * still in ACTION_NORMAL switch to ACTION_WALK, the same change openParachute makes, so they
     * can then land safely.
     */
    public void createWind(float angle){
		//收集已经到达屏幕的人,可以继续人物当然只要在屏幕内
		for( Actor p:human.getChildren() ){
			Human t=(Human)p;
			if(t.isAlive()){
				double ang=Math.PI*angle/180;
				float windH=80;
				float windX=(float) (Math.cos(ang) * windH);
				float windY=(float) (Math.sin(ang) * windH);
				Wind t2=new Wind(t.getPosX()-windX,t.getPosY()-windY,angle);
				
				wind.addActor(t2);
				
				t.speedUp((float)ang);
				if(t.isAction(Human.ACTION_NORMAL)){
					t.changeAction(Human.ACTION_WALK);
				}
			}
		}
		
    }
    

    private void updatePlaying(float delta) {

    }


    public float getPausedTime() {
        return pausedTime;
    }

 
 
    public int getState() {
        return state;
    }

    public float getStateTime() {
        return stateTime;
    }



    private void doCaptainActivated() {
    }

    private void doLeftRoom(int pos) {

        populateRoom(pos);
    }

    /**
     * playingTime becomes the moment PLAYER_DEAD_INTERVAL after now.
     */
    private void doPlayerHit() {
    	setState(PLAYER_DEAD);
    	playingTime=PLAYER_DEAD_INTERVAL+this.now;
    }

    /**
     * setState also zeroes stateTime, which updateEnteredRoom compares against
     * ROOM_TRANSITION_TIME.
     */
    private void populateRoom(int doorPosition) {
        this.doorPosition = doorPosition;
        createMaze();
        setState(ENTERED_ROOM);
    }

    /**
     * Resets the shared values and loads the best score, then builds the groups. Their add order
     * is the draw order, so humans are drawn below ships, planes, enemies, wind, effects and the
     * foreground. The final changeNextScene makes scene 1 and sets the target to one GAME_WIDTH,
     * so play opens with the view scrolling in from 0.
     */
    public void initGame(){
    	this.scene=0;
    	this.nextSceneFlag=false;
        this.screenX=0;
        this.screenY=0;
        this.targetScreenX = 0;
        this.targetScreenY = 0;
        this.shipcount=0;
        this.planecount=1;
        this.safeHumanNum=0;
        this.allHumanNum=0;
        this.life=MAX_LIFE;
        this.bestGameScore = game.rm.getBestScore();
        this.gameScore=0;
        planeTimer=0;
        mRandom=new Random();
       
        background = new Background();
        backStage.addActor(background);

        human = new Group();
        human.setName("group_human");
        stage.addActor(human);
        
        ship = new Group();
        ship.setName("group_ship");
        stage.addActor(ship);
        
        plane = new Group();
        plane.setName("group_plane");
        stage.addActor(plane);
        enemy = new Group();
        enemy.setName("group_enemy");
        stage.addActor(enemy);

        wind = new Group();
        wind.setName("group_wind");
        stage.addActor(wind);        
        
        
        effect = new Group();
        effect.setName("group_effect");
        stage.addActor(effect);      
        
        this.foreground = new Foreground();           
        stage.addActor(foreground);
        
        changeNextScene();
            
       
    }
      
    public boolean isGameOver() {
        return life<=0;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void onBack () {
    	((GameScreen)game.gameScreen).changeState(GameScreen.GAME_MENU);//gameworld 的context game状态应该改变
    }
    /**
     * Only humans still in ACTION_NORMAL change, and the sound plays once for each human that
     * changes.
     */
    public void openParachute () {
		for( Actor p:human.getChildren() ){
			Human t=(Human)p;
			if(t.isAlive() && t.isAction(Human.ACTION_NORMAL) ){
				t.changeAction(Human.ACTION_WALK);
			    game.audioManager.playSound(Assets.openSound);
			}
		}
    }
    public void pause() {
        isPaused = true;
        pausedTime = 0;
    }


    public void updateGameLife(){
    	
    }
    
    /**
     * Clamps to 0..MAX_LIFE: life 5 plus 1 stays 5, and life 1 minus 1 gives 0, which isGameOver
     * reports.
     */
    public void updateLife(int i){
    	life+=i;
    	if(life<=0){
    		life=0;
    	}else if(life>=MAX_LIFE){
    		life=MAX_LIFE;
    	}
    }
    

    /**
     * The camera position is the view centre, so the fixed 240 and 400 offsets are added to the
     * scroll origin.
     */
    public void updateCameraPosition(float x,float y){
		stage.getCamera().position.set(x+240, y+400, 0);
        //screenX为当前,targetScreenX为目标
    }
    
    /**
     * Birds from createBird survive, and removal waits until the loop ends.
     */
    public void removeAllEnemy(){//except type 5
    	List<Actor> deadlist=new ArrayList<Actor>();
    	for( Actor p:enemy.getChildren() ){
    		Enemy t=(Enemy)p;
    		if(t.type!=5){
	    		deadlist.add(t);
    		}
    	}
    	for( Actor pp:deadlist ){
    		enemy.removeActor(pp);
		}
    }
    
    /**
     * backStage is drawn first so the background lies behind stage; neither call clears the
     * screen.
     */
    public void render() {    
	    backStage.draw();//dont clear background
        
        stage.draw();
       
    }

    

    public void reset() {

        setState(RESETTING);
    }
    
    public void resume() {
        isPaused = false;
    }   
    
  
    /**
     * Every state change restarts stateTime from 0.
     */
    private void setState(int state) {
        this.state = state;
        stateTime = 0;

    }

    private void updateEnteredRoom() {

        // Moves on to PLAYING once ROOM_TRANSITION_TIME has passed in the current state.
        if (stateTime >= ROOM_TRANSITION_TIME)
            setState(PLAYING);
    }


    private void updateResetting() {
        // Seeds from the current clock time and returns the room coordinates to the origin.
        roomSeed = System.currentTimeMillis();
        roomX = 0;
        roomY = 0;
    }

   
}
