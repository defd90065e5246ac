/*
 * Models a nine-valued std_logic signal (U, X, 0, 1, Z, W, L, H, D) as an int index from 0 to 8,
 * and every lookup array in the class is indexed by that same number. Logic results come from
 * constant tables: static methods such as and, or and xor return new objects, while the setTo
 * methods write the result into the receiver and return it for chaining. Resolution folds any
 * number of drivers through RESOLUTION_TABLE, starting from Z. Characters and display colors for
 * each value come from parallel arrays, and the color array is static and changeable, so it is
 * shared by every instance.
 */
package com.belvanex.hades.models;

import android.graphics.Color;

/**
 * This class implements somehow the IEEE.std_logic_1164 package from VHDL. Any
 * subsequently added circuit tools using the std_logic_1164.std_logic should use
 * this class whenever a std_logic instance is to be simulated.<br>
 * <br>
 * The main tasks of this class are:<br>
 * Support for all elementary logic operations
 * Adaption to a general scheme used by Hades
 *
 */
public class StdLogic1164 {
    /**
     * These numbers are row and column indices into every table below, so their order must match
     * the order of chars, colors and each table row.
     */
    final static public int _U = 0, _X = 1, _0 = 2, _1 = 3, _Z = 4, _W = 5,
            _L = 6, _H = 7, _D = 8;

    final static public char chars[] = new char[]{'U', 'X', '0', '1', 'Z',
            'W', 'L', 'H', 'D'};

    /**
     * This is not final, so setColor changes the color that every instance shows.
     */
    static public int colors[] = new int[]{Color.CYAN, // _U
            Color.MAGENTA, // _X
            Color.rgb(220, 220, 220), // _0
            Color.RED, // _1
            Color.rgb(255, 140, 0), // _Z
            Color.rgb(255, 140, 0), // _W
            Color.rgb(64, 64, 64), // _L
            Color.rgb(200, 0, 0), // _H
            Color.GRAY  // _D             
    };

    /**
     * Weak and unknown-like inputs are made strong: BUF_TABLE[_H] is 3 (_1) and BUF_TABLE[_L] is 2
     * (_0), while Z, W and D become X (1) and U stays U.
     */
    final static int BUF_TABLE[] = new int[]{0, 1, 2, 3, 1, 1, 2, 3, 1};
    /**
     * Inversion also strengthens: NOT_TABLE[_L] is 3 (_1) and NOT_TABLE[_H] is 2 (_0); Z, W and D
     * give X.
     */
    final static int NOT_TABLE[] = new int[]{0, 1, 3, 2, 1, 1, 3, 2, 1};

    /**
     * A 0 or L on either input forces 0 even against U, so AND_TABLE[_U][_0] is 2. Against 1 or H,
     * U stays U (AND_TABLE[_U][_1] is 0), and the other values give X.
     */
    final static int AND_TABLE[][] = new int[][]{
            {0, 0, 2, 0, 0, 0, 2, 0, 0}, // U
            {0, 1, 2, 1, 1, 1, 2, 1, 1}, // X
            {2, 2, 2, 2, 2, 2, 2, 2, 2}, // 0
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // 1
            {0, 1, 2, 1, 1, 1, 2, 1, 1}, // Z
            {0, 1, 2, 1, 1, 1, 2, 1, 1}, // W
            {2, 2, 2, 2, 2, 2, 2, 2, 2}, // L
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // H
            {0, 1, 2, 1, 1, 1, 2, 1, 1}  // -
    };

    /**
     * This mirrors AND: a 1 or H on either input forces 1, so OR_TABLE[_U][_1] is 3, and 0 or L
     * pass the other input through after BUF_TABLE-style strengthening.
     */
    final static int OR_TABLE[][] = new int[][]{
            {0, 0, 0, 3, 0, 0, 0, 3, 0}, // U
            {0, 1, 1, 3, 1, 1, 1, 3, 1}, // X
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // 0
            {3, 3, 3, 3, 3, 3, 3, 3, 3}, // 1
            {0, 1, 1, 3, 1, 1, 1, 3, 1}, // Z
            {0, 1, 1, 3, 1, 1, 1, 3, 1}, // W
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // L
            {3, 3, 3, 3, 3, 3, 3, 3, 3}, // H
            {0, 1, 1, 3, 1, 1, 1, 3, 1}  // -              
    };

    /**
     * U on either side gives U; 0 or L pass the other input through, strengthened, and 1 or H
     * invert it, as in XOR_TABLE[_H][_L] = 3.
     */
    final static int XOR_TABLE[][] = new int[][]{
            {0, 0, 0, 0, 0, 0, 0, 0, 0}, // U
            {0, 1, 1, 1, 1, 1, 1, 1, 1}, // X
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // 0
            {0, 1, 3, 2, 1, 1, 3, 2, 1}, // 1
            {0, 1, 1, 1, 1, 1, 1, 1, 1}, // Z
            {0, 1, 1, 1, 1, 1, 1, 1, 1}, // W
            {0, 1, 2, 3, 1, 1, 2, 3, 1}, // L
            {0, 1, 3, 2, 1, 1, 3, 2, 1}, // H
            {0, 1, 1, 1, 1, 1, 1, 1, 1}  // -              
    };


    /**
     * The Z row and column are the identity, which lets resolution start from _Z. U overrides
     * everything, and strong values beat weak ones, so 0 against H resolves to 0. Opposing strong
     * values give X, and L against H gives W.
     */
    final static int RESOLUTION_TABLE[][] = new int[][]{
            {0, 0, 0, 0, 0, 0, 0, 0, 0}, // U
            {0, 1, 1, 1, 1, 1, 1, 1, 1}, // X
            {0, 1, 2, 1, 2, 2, 2, 2, 1}, // 0
            {0, 1, 1, 3, 3, 3, 3, 3, 1}, // 1
            {0, 1, 2, 3, 4, 5, 6, 7, 1}, // Z
            {0, 1, 2, 3, 5, 5, 5, 5, 1}, // W
            {0, 1, 2, 3, 6, 5, 6, 5, 1}, // L
            {0, 1, 2, 3, 7, 5, 5, 7, 1}, // H
            {0, 1, 1, 1, 1, 1, 1, 1, 1}  // -              
    };

    /**
     * This marks values that are neither strong nor weak 0 or 1: U, X, Z, W and D.
     */
    final static boolean UXZ_TABLE[] = new boolean[]{true, // U
            true, // X
            false, // 0
            false, // 1
            true, // Z
            true, // W
            false, // L
            false, // H
            true  // -
    };

    private int value = _U;

    public StdLogic1164() {
        value = _U;
    }

    /**
     * Values outside 0 to 8 become _U instead of being stored, so later table lookups stay in
     * range.
     */
    public StdLogic1164(Integer value) {
        this();
        if (value < _U || value > _D)
            this.value = _U;
        else
            this.value = value;
    }

    public StdLogic1164(int value) {
        this();
        if (value < _U || value > _D)
            this.value = _U;
        else
            this.value = value;
    }

    /**
     * An unrecognized character leaves the _U that this() set.
     */
    public StdLogic1164(char value) {
        this();
        setValue(value);
    }

    /**
     * Letters match in either case, and both 'd' and '-' map to _D. Any other character leaves the
     * current value unchanged.
     */
    public void setValue(char value) {
        switch (value) {
            case 'u':
            case 'U':
                this.value = _U;
                break;
            case 'x':
            case 'X':
                this.value = _X;
                break;
            case '0':
                this.value = _0;
                break;
            case '1':
                this.value = _1;
                break;
            case 'z':
            case 'Z':
                this.value = _Z;
                break;
            case 'w':
            case 'W':
                this.value = _W;
                break;
            case 'l':
            case 'L':
                this.value = _L;
                break;
            case 'h':
            case 'H':
                this.value = _H;
                break;
            case 'd':
            case 'D':
            case '-':
                this.value = _D;
                break;
        }
    }

    /**
     * Each call builds a fresh object, so callers may change the result without affecting other U
     * signals.
     */
    public static StdLogic1164 get_U() {
        return new StdLogic1164();
    }

    public StdLogic1164 copy() {
        return new StdLogic1164(value);
    }

    /**
     * The int is boxed to an Integer here, the type that setValue(Object) checks for.
     */
    public final Object getValue() {
        return value;
    }

    public final int intValue() {
        return value;
    }

    /**
     * An Integer is stored without the 0 to 8 range check. Any other object is cast to String and
     * only its first character is parsed, so a non-String throws ClassCastException and an empty
     * string throws StringIndexOutOfBoundsException.
     */
    public final void setValue(Object o) {
        if (o instanceof Integer)
            value = (Integer) o;
        else
            setValue(((String) o).charAt(0));
    }

    /**
     * There is no range check, so the value must already be 0 to 8. Otherwise the table and array
     * lookups below throw ArrayIndexOutOfBoundsException.
     */
    public void setIntValue(int value) {
        this.value = value;
    }

    public boolean equals(StdLogic1164 value) {
        return (intValue() == value.intValue());
    }

    /**
     * Any other object falls back to Object.equals, which is identity.
     */
    public boolean equals(Object o) {
        if (o instanceof StdLogic1164)
            return (intValue() == ((StdLogic1164) o).intValue());
        else
            return super.equals(o);
    }

    /**
     * The argument is not changed, and the result is a new object built from the table entry.
     */
    public final static StdLogic1164 not(StdLogic1164 A) {
        return new StdLogic1164(NOT_TABLE[A.intValue()]);
    }

    public final static StdLogic1164 or(StdLogic1164 A, StdLogic1164 B) {
        return new StdLogic1164(OR_TABLE[A.intValue()][B.intValue()]);
    }

    public final static StdLogic1164 and(StdLogic1164 A, StdLogic1164 B) {
        return new StdLogic1164(AND_TABLE[A.intValue()][B.intValue()]);
    }

    public final static StdLogic1164 xor(StdLogic1164 A, StdLogic1164 B) {
        return new StdLogic1164(XOR_TABLE[A.intValue()][B.intValue()]);
    }


    /**
     * Note that this method accesses the table row by row.
     */
    public final static StdLogic1164 resolve(StdLogic1164 values[]) {
        int tmp = _Z;
        for (int i = 0; i < values.length; i++)
            tmp = RESOLUTION_TABLE[tmp][values[i].intValue()];
        return new StdLogic1164(tmp);
    }

    /**
     * Each element is inverted into a new array of the same length, and the input array is left
     * alone.
     */
    public final static StdLogic1164[] not(StdLogic1164 A[]) {
        StdLogic1164[] tmp = new StdLogic1164[A.length];
        for (int i = 0; i < A.length; i++)
            tmp[i] = StdLogic1164.not(A[i]);
        return tmp;
    }

    public final static StdLogic1164[] and(StdLogic1164 A[], StdLogic1164 B[]) {
        StdLogic1164[] tmp = null;
        // When the lengths differ, the result is null, not an exception, so callers must check it.
        if (A.length != B.length)
            return tmp;
        tmp = new StdLogic1164[A.length];
        for (int i = 0; i < A.length; i++) {
            tmp[i] = StdLogic1164.and(A[i], B[i]);
        }
        return tmp;
    }

    public final static StdLogic1164[] or(StdLogic1164 A[], StdLogic1164 B[]) {
        StdLogic1164[] tmp = null;
        if (A.length != B.length)
            return tmp;
        tmp = new StdLogic1164[A.length];
        for (int i = 0; i < A.length; i++) {
            tmp[i] = StdLogic1164.or(A[i], B[i]);
        }
        return tmp;
    }

    public final static StdLogic1164[] xor(StdLogic1164 A[], StdLogic1164 B[]) {
        StdLogic1164[] tmp = null;
        if (A.length != B.length)
            return tmp;
        tmp = new StdLogic1164[A.length];
        for (int i = 0; i < A.length; i++) {
            tmp[i] = StdLogic1164.xor(A[i], B[i]);
        }
        return tmp;
    }

    /**
     * Only the int value is taken, so later changes to a do not reach this object.
     */
    public StdLogic1164 setToCopy(StdLogic1164 a) {
        setIntValue(a.intValue());
        return this;
    }

    public StdLogic1164 setToBuffered(StdLogic1164 a) {
        setIntValue(BUF_TABLE[a.intValue()]);
        return this;
    }

    public StdLogic1164 setToInvert(StdLogic1164 a) {
        setIntValue(NOT_TABLE[a.intValue()]);
        return this;
    }

    ////////////////////////////////////////////////////////////
    // Variable Number of Inputs Methods
    ////////////////////////////////////////////////////////////

    public StdLogic1164 setToAnd(StdLogic1164 a, StdLogic1164 b) {
        // Both inputs are read before the write, so the receiver may also be one of the arguments.
        setIntValue(AND_TABLE[a.intValue()][b.intValue()]);
        return this;
    }

    public StdLogic1164 setToAnd(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c) {
        int tmp = AND_TABLE[a.intValue()][b.intValue()];
        setIntValue(AND_TABLE[tmp][c.intValue()]);
        return this;
    }

    /**
     * The inputs are combined as (a AND b) AND (c AND d) from two partial results.
     */
    public StdLogic1164 setToAnd(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c, StdLogic1164 d) {
        int tmp1 = AND_TABLE[a.intValue()][b.intValue()];
        int tmp2 = AND_TABLE[c.intValue()][d.intValue()];
        setIntValue(AND_TABLE[tmp1][tmp2]);
        return this;
    }

    // Nand 
    public StdLogic1164 setToNand(StdLogic1164 a, StdLogic1164 b) {
        // The result is the table AND followed by NOT. For example, _1 and _H give AND_TABLE[3][7]
        // = 3, then NOT_TABLE[3] = 2, which is _0.
        int tmp = AND_TABLE[a.intValue()][b.intValue()];
        setIntValue(NOT_TABLE[tmp]);
        return this;
    }

    public StdLogic1164 setToNand(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c) {
        int tmp = AND_TABLE[a.intValue()][b.intValue()];
        tmp = AND_TABLE[tmp][c.intValue()];
        setIntValue(NOT_TABLE[tmp]);
        return this;
    }

    public StdLogic1164 setToNand(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c, StdLogic1164 d) {
        int tmp1 = AND_TABLE[a.intValue()][b.intValue()];
        int tmp2 = AND_TABLE[c.intValue()][d.intValue()];
        setIntValue(NOT_TABLE[AND_TABLE[tmp1][tmp2]]);
        return this;
    }

    /**
     * A single 1 or H makes the result _1 whatever the other input is, even U.
     */
    public StdLogic1164 setToOr(StdLogic1164 a, StdLogic1164 b) {
        setIntValue(OR_TABLE[a.intValue()][b.intValue()]);
        return this;
    }

    public StdLogic1164 setToOr(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c) {
        int tmp = OR_TABLE[a.intValue()][b.intValue()];
        setIntValue(OR_TABLE[tmp][c.intValue()]);
        return this;
    }

    public StdLogic1164 setToOr(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c, StdLogic1164 d) {
        int tmp1 = OR_TABLE[a.intValue()][b.intValue()];
        int tmp2 = OR_TABLE[c.intValue()][d.intValue()];
        setIntValue(OR_TABLE[tmp1][tmp2]);
        return this;
    }

    // Nor
    public StdLogic1164 setToNor(StdLogic1164 a, StdLogic1164 b) {
        // A NOR of _0 and _L is OR_TABLE[2][6] = 2, then NOT_TABLE[2] = 3, which is _1.
        int tmp = OR_TABLE[a.intValue()][b.intValue()];
        setIntValue(NOT_TABLE[tmp]);
        return this;
    }

    public StdLogic1164 setToNor(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c) {
        int tmp = OR_TABLE[a.intValue()][b.intValue()];
        tmp = OR_TABLE[tmp][c.intValue()];
        setIntValue(NOT_TABLE[tmp]);
        return this;
    }

    public StdLogic1164 setToNor(StdLogic1164 a, StdLogic1164 b, StdLogic1164 c, StdLogic1164 d) {
        int tmp1 = OR_TABLE[a.intValue()][b.intValue()];
        int tmp2 = OR_TABLE[c.intValue()][d.intValue()];
        setIntValue(NOT_TABLE[OR_TABLE[tmp1][tmp2]]);
        return this;
    }

    /**
     * The result is built as NOT of XOR through the two tables, since there is no XNOR table.
     */
    public StdLogic1164 setToXnor(StdLogic1164 a, StdLogic1164 b) {
        setIntValue(NOT_TABLE[XOR_TABLE[a.intValue()][b.intValue()]]);
        return this;
    }

    public StdLogic1164 setToXor(StdLogic1164 a, StdLogic1164 b) {
        setIntValue(XOR_TABLE[a.intValue()][b.intValue()]);
        return this;
    }

    // Resolve
    public StdLogic1164 setToResolve(StdLogic1164 values[]) {
        // The receiver is overwritten with _Z before the loop reads values, so an entry that is
        // this object itself is read as _Z. The result is stored after every step, so intValue()
        // carries the partial result.
        setIntValue(_Z);
        for (int i = 0; i < values.length; i++)
            setIntValue(RESOLUTION_TABLE[intValue()][values[i].intValue()]);
        return this;
    }

    /**
     * This gives the same result as is_0L.
     */
    public boolean isLow_0L() {
        return ((value == _L) || (value == _0));
    }

    /**
     * This gives the same result as is_1H.
     */
    public boolean isHigh_1H() {
        return ((value == _H) || (value == _1));
    }

    public boolean is_1H() {
        return ((value == _H) || (value == _1));
    }

    public boolean is_0L() {
        return ((value == _L) || (value == _0));
    }

    public boolean is_U() {
        return (value == _U);
    }

    public boolean is_X() {
        return (value == _X);
    }

    public boolean is_0() {
        return (value == _0);
    }

    public boolean is_1() {
        return (value == _1);
    }

    public boolean is_Z() {
        return (value == _Z);
    }

    public boolean is_W() {
        return (value == _W);
    }

    public boolean is_L() {
        return (value == _L);
    }

    public boolean is_H() {
        return (value == _H);
    }

    public boolean is_D() {
        return (value == _D);
    }

    public boolean is_01() {
        return ((value == _0) || (value == _1));
    }

    /**
     * The answer comes from a table lookup, not from comparisons, so it needs value within 0 to 8.
     */
    public boolean is_UXZ() {
        return UXZ_TABLE[value];
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // color and char accessors
    //
    ////////////////////////////////////////////////////////////////////////////

    public final int getColor() {
        return colors[value];
    }

    /**
     * There is no range check, so intValue must be 0 to 8.
     */
    public final static int getColorFromIntValue(int intValue) {
        return colors[intValue];
    }

    /**
     * An index outside 0 to 8 is ignored without an error.
     */
    public static void setColor(int intValue, int color) {
        if (intValue >= _U && intValue <= _D)
            colors[intValue] = color;
    }

    public final char getChar() {
        return chars[value];
    }

    /**
     * This returns "" only when value lies outside 0 to 8, which can happen only through
     * setIntValue or setValue(Object).
     */
    public String getValueString() {
        String value = "";
        switch (this.value) {
            case _U:
                value = "U";
                break;
            case _X:
                value = "X";
                break;
            case _0:
                value = "0";
                break;
            case _1:
                value = "1";
                break;
            case _Z:
                value = "Z";
                break;
            case _W:
                value = "W";
                break;
            case _L:
                value = "L";
                break;
            case _H:
                value = "H";
                break;
            case _D:
                value = "D";
                break;
        }
        return value;
    }
}
