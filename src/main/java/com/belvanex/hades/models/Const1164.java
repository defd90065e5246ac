package com.belvanex.hades.models;

/**
 * Shared StdLogic1164 values. They are read only: the kernel copies a value into every event.
 */
public class Const1164 {

	public static final StdLogic1164 __U = new StdLogic1164(StdLogic1164._U);
	public static final StdLogic1164 __X = new StdLogic1164(StdLogic1164._X);
	public static final StdLogic1164 __0 = new StdLogic1164(StdLogic1164._0);
	public static final StdLogic1164 __1 = new StdLogic1164(StdLogic1164._1);
	public static final StdLogic1164 __Z = new StdLogic1164(StdLogic1164._Z);
	public static final StdLogic1164 __W = new StdLogic1164(StdLogic1164._W);
	public static final StdLogic1164 __L = new StdLogic1164(StdLogic1164._L);
	public static final StdLogic1164 __H = new StdLogic1164(StdLogic1164._H);
}
