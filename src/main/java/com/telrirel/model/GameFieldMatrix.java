/*
 * Holds a square board of CellType values, the ordered list of steps played on it, and a box of
 * rows and columns that setCellType widens around each non-empty cell it sets. Callers place
 * pieces with setCellType and record them with writeDownCurrientStep; removeLastStep pops the list
 * and blanks the matching cell, so the two calls are expected to stay paired. The padded box
 * bounds and getNeighborsOfStepArray give a search the cells worth trying next. Parceling carries
 * only the size and the steps, not the cell grid, and copyGameFieldMatrix makes an independent
 * grid and list for trying moves.
 */
package com.telrirel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * The game field.
 */
public class GameFieldMatrix implements Parcelable{

    /**
     * Indexed [row][column], that is [y][x]; cells are null until initGameFieldMatrix or setSize
     * fills them with EMPTY.
     */
    private CellType[][] gameField;
    
    /**
     * Steps in the order they were recorded; the last element is the one removeLastStep undoes.
     */
    private ArrayList<Step> steptsArray;
    // startIndex
    private int minX, minY;
    // endIndex
    private int maxX, maxY;
    private int size; // this is a squere

    /**
     * Allocates the grid and an empty step list but leaves every cell null, so initGameFieldMatrix
     * must run before cells are read or compared.
     */
    public GameFieldMatrix(int size) {
        this.size=size;
        makeFieldSizeOf(this.size);
        steptsArray = new ArrayList(30);
    }
    
    public CellType getCellType(Point p){
        // Row first; a Point outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return this.gameField[p.y][p.x];
    }
     
    private void makeFieldSizeOf(int size){
        gameField = new CellType[size][size];
    }
    
    public void initGameFieldMatrix(){
        // Resets the history along with the cells so both describe an empty game.
        steptsArray.clear();
        for(int i=0; i<size; i++){
            for(int j=0; j<size; j++){
                gameField[i][j]=CellType.EMPTY;
            }
        }        
    }

    /**
     * Used by copyGameFieldMatrix: the grid gets fresh arrays filled cell by cell and the step
     * list a new ArrayList, so edits to the copy leave the source's grid and list untouched.
     */
    private GameFieldMatrix(CellType[][] gf, int size, ArrayList<Step> steps) {
        this.size=size;
        makeFieldSizeOf(this.size);
        copyGameField(gf);
        this.steptsArray = new ArrayList(steps);
        
    }

    /**
     * Requires gf to be at least size by size; only the first size rows and columns are read.
     */
    public void copyGameField(CellType[][] gf){
        for(int i=0; i<size; i++){
            for(int j=0; j<size; j++){
                gameField[i][j]=gf[i][j];
            }
            
        }
    }
    
    private void setSteptsArray(ArrayList<Step> steptsArray) {
        this.steptsArray = steptsArray;
    }
    
    public void setCellType(Point p, CellType cellType) {
        this.gameField[p.y][p.x] = cellType;
        // make a border of real field
        if(cellType!=CellType.EMPTY){
            computeRealGameField(p);
        }
    }
    
    private void computeRealGameField(Point p){
        // Each bound only moves outward: a p.y of 3 lowers minY only if minY was above 3.
        this.minY = p.y<this.minY ? p.y : this.minY;
        this.minX = p.x<this.minX ? p.x : this.minX;
        this.maxY = p.y>this.maxY ? p.y : this.maxY;
        this.maxX = p.x>this.maxX ? p.x : this.maxX;
        
    }

    /**
     * Pads the occupied box by two cells, clipped at the board's edge: at minY 1 it returns 0.
     */
    public int getMinYBorder(){
        return minY-2 >=0 ? minY-2 : 0;
    }

    public int getMinXBorder(){
        return minX-2 >=0 ? minX-2 : 0;
    }    
    
    /**
     * Same two-cell padding on the high side: with size 15 and maxX 13 it returns 14, the last
     * column.
     */
    public int getMaxXBorder(){
        return maxX+2 < size ? maxX+2 : size-1;
    }
    
    public int getMaxYBorder(){
        return maxY+2 < size ? maxY+2 : size-1;
    }
    
    public int getSize() {
        return this.size;
    }
    
    public final void setSize(int size){
        // Reallocating drops every cell, then the init call clears the steps and fills the new
        // grid with EMPTY.
        this.size = size;
        makeFieldSizeOf(this.size);
        initGameFieldMatrix();
    }

    public ArrayList<CellType> getPosition() {
        // Flattens row by row, so the cell at row y, column x lands at index y*size+x; with size
        // 15, row 2 column 3 is index 33.
        ArrayList<CellType> position = new ArrayList(size*size);
        for(int y=0; y<size; y++){
            for(int x=0; x<size; x++){
                // Each index equals the list's current size, so every add appends.
                position.add((y*size)+x , gameField[y][x]);
            }            
        }
        return position;
    }

    public ArrayList<Step> getStepsArrayCopy() {
        // A new list holding the same Step objects.
        return new ArrayList(this.steptsArray);
    }


    public void writeDownCurrientStep(Step step) {
        steptsArray.add(step);
    }

    public void removeLastStep() {
        // With no history there is nothing to undo and the grid is left as it is.
        if(steptsArray.size()==0) return;
        Step last = steptsArray.remove(steptsArray.size()-1);
        gameField[last.point.y][last.point.x]=CellType.EMPTY;
    }

    public HashSet<Point> getNeighborsOfStepArray(){
        // Collects into a set the empty cells among the eight around each recorded step; each
        // check first keeps the cell on the board.
        HashSet<Point> neghobors = new HashSet(100);
        for(Step s : steptsArray){
            // Points are built row first, then column, as everywhere in this class.
            if( (s.point.x-1) >= 0 ) addIfNeighborsPoint(neghobors, new Point(s.point.y,s.point.x-1));
            if( (s.point.x+1) < size ) addIfNeighborsPoint(neghobors, new Point(s.point.y,s.point.x+1));
            if( (s.point.y-1) >= 0 ) addIfNeighborsPoint(neghobors, new Point(s.point.y-1,s.point.x));
            if( (s.point.y+1) < size ) addIfNeighborsPoint(neghobors, new Point(s.point.y+1,s.point.x));
            if( (s.point.y+1) < size && (s.point.x+1) < size ) addIfNeighborsPoint(neghobors, new Point(s.point.y+1,s.point.x+1));
            if( (s.point.y+1) < size && (s.point.x-1) >= 0 ) addIfNeighborsPoint(neghobors, new Point(s.point.y+1,s.point.x-1));
            if( (s.point.y-1) >= 0 && (s.point.x-1) >= 0 ) addIfNeighborsPoint(neghobors, new Point(s.point.y-1,s.point.x-1));
            if( (s.point.y-1) >= 0 && (s.point.x+1) < size ) addIfNeighborsPoint(neghobors, new Point(s.point.y-1,s.point.x+1));
        }
        // With no steps, or no empty cell next to any, one random point is offered so a search
        // still has a move.
        if(neghobors.size()==0) addNeighborsPointsRundomPoint(neghobors);
        return neghobors;
    }

    private void addNeighborsPointsRundomPoint(HashSet neghobors) {
        Random rnd = new Random();
        int n=1;
        // Keeps the pick off the outer ring: with size 15, max is 13 and nextInt(13)+1 yields
        // 1..13. A size of 2 or less makes max non-positive and nextInt throws
        // IllegalArgumentException. The chosen cell is not checked for being empty.
        int max = size-(2*n); 
        int x = rnd.nextInt(max)+n;
        int y = rnd.nextInt(max)+n;
        neghobors.add(new Point(y, x));
    }

    private void addIfNeighborsPoint(HashSet neghobors, Point p) {
        // Only EMPTY cells qualify; a null cell in an uninitialized grid is not EMPTY and is
        // skipped.
        if(this.gameField[p.y][p.x]==CellType.EMPTY) neghobors.add(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads the size, then the step count, then each step.
        dest.writeInt(this.size);
        dest.writeInt(this.steptsArray.size());
        for(Step step : steptsArray){
            step.writeToParcel(dest, flags);
        }
    }
    
    /**
     * The copy gets its own grid, step list and bounds, but the Step objects themselves are shared.
     */
    public GameFieldMatrix copyGameFieldMatrix(){
        GameFieldMatrix copy = new GameFieldMatrix(this.gameField, this.size, this.steptsArray);
        // The private constructor leaves the bounds unset, so they are copied here to keep the
        // padded box the same.
        copy.minX = minX; copy.minY = minY; copy.maxX = maxX; copy.maxY = maxY;
        return copy;
    }
        
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public GameFieldMatrix createFromParcel(Parcel source) {
            int size = source.readInt();
            int stepsCount = source.readInt();
            ArrayList<Step> steps = new ArrayList();
            for(int i=0; i<stepsCount; i++){
                // Reads each Step with its Parcel constructor, as writeToParcel wrote it.
                steps.add(new Step(source));
            }
            // The steps are not replayed onto the grid, whose cells start null; the list built
            // here becomes the matrix's own list.
            GameFieldMatrix matrix = new GameFieldMatrix(size);
            matrix.setSteptsArray(steps);
            return matrix;
        }
 
        @Override
        public GameFieldMatrix[] newArray(int size) {
            return new GameFieldMatrix[size];
        }
    };
    
}
