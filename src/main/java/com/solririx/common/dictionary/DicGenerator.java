/*
 * HTML generator subclass that adds only an empty main method.
 */
package com.solririx.common.dictionary;

import com.solririx.taglibs.html.BaseHtmlGenerator;

public class DicGenerator extends BaseHtmlGenerator {

	public static void main(String[] args) {
	}
	
	
	}
