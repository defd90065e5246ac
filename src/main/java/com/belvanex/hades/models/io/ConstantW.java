/*
 * Supplies W as the value Constant's constructor stores and later drives on Y.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.StdLogic1164;

public class ConstantW extends Constant {

	@Override
	protected StdLogic1164 getOutputValue() {
		return Const1164.__W;
	}
}
