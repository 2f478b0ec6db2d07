/*
 * Stores the best score, a first-play flag and a fixed-length leaderboard in the libGDX
 * preferences store named by PREFERENCE_KEY, and flushes after every write. Leaderboard entries
 * are separate integer keys with the index appended. updateLeaderboards() merges a new score into
 * the caller's array in ascending order and drops the lowest value.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class RecordManager {
	private static final String PREFERENCE_KEY="LDGame";
	private static final String BEST_SCORE_KEY="best-score";//最好得分
	private static final String FIRST_PLAY_KEY="first-play";//是否第一次玩游戏
	private static final String LEADERBOARDS_KEY="leaderboards";//该字符串会拼接数组下标，即"leaderboards0","leaderboards1"...
	
	private Preferences getPreferences(){
		return Gdx.app.getPreferences(PREFERENCE_KEY);
	}
	/**
	 * Sorts the first N entries of A in ascending order, in place; equal values keep their order
	 * because only strictly smaller values move left.
	 */
	private void insertionSort(int[] A,int N){
		int j,P,Tmp;
		for(P=1;P<N;P++){
			Tmp=A[P];
			for(j=P;j>0&&Tmp<A[j-1];j--)
				A[j]=A[j-1];
			A[j]=Tmp;
		}
	}
	public boolean containsBestScore(){
		return getPreferences().contains(BEST_SCORE_KEY)?true:false;
	}
	public int getBestScore(){
		// Returns 0 when no best score has been saved yet.
		return containsBestScore()?getPreferences().getInteger(BEST_SCORE_KEY):0;
	}
	public boolean getFirstPlayState(){
		// A missing key counts as never played, so this returns true until putFirstPlayState()
		// stores false.
		return getPreferences().contains(FIRST_PLAY_KEY)?
				getPreferences().getBoolean(FIRST_PLAY_KEY):true;
	}
	/**
	 * Only lb's length is used: each slot is loaded from its indexed key, or left at 0 if that key
	 * is missing; an empty array gives null.
	 */
	public int[] getLeaderboards(int[] lb){
		int[] temp=new int[lb.length];
		if(temp.length>0){
			for(int i=0;i<temp.length;i++){
				Preferences pr=getPreferences();
				if(pr.contains(LEADERBOARDS_KEY+i))
					temp[i]=pr.getInteger(LEADERBOARDS_KEY+i);
			}
		}else
			return null;
		return temp;
	}
	public boolean putBestScore(int newScore){
		boolean isNewRecord=false;
		// Only a strictly higher score is saved; a score equal to the best is not a new record.
		if(newScore>getBestScore()){
			isNewRecord=true;
			Preferences pr=getPreferences();
			pr.putInteger(BEST_SCORE_KEY, newScore);	
			pr.flush();
		}
		return isNewRecord;
	}
	public void putFirstPlayState(){
		Preferences pr=getPreferences();
		pr.putBoolean(FIRST_PLAY_KEY, false);
		pr.flush();
	}
	/**
	 * Example: rbs {10,20,30} with newScore 25 gives temp {10,20,25,30}, and copying from index 1
	 * leaves rbs {20,25,30}. A score below every entry is the one dropped. rbs is changed in place
	 * and also returned.
	 */
	public int[] updateLeaderboards(int[] rbs,int newScore){
		int[] temp=new int[rbs.length+1];
		System.arraycopy(rbs, 0, temp, 0, rbs.length);
		temp[temp.length-1]=newScore;
		insertionSort(temp,temp.length);
		// 升序排序后丢弃最小值
		System.arraycopy(temp, 1, rbs, 0, rbs.length);
		// Every slot is rewritten, so the stored keys follow the new order.
		for(int i=0;i<rbs.length;i++){
			Preferences pr=getPreferences();
			pr.putInteger(LEADERBOARDS_KEY+i, rbs[i]);	
			pr.flush();
		}
		for(int i=0;i<temp.length;i++)
			System.out.println("temp["+i+"]="+temp[i]);
		return rbs;
		
	}
}
