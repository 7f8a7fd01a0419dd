/*
 * Plain pair of a task reference code and its description.
 */
package com.veltatec.lasser.sat;

public class ReferenciaTarea {
	
	public String desc, referencia;
}
