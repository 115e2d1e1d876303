/*
 * An empty class that declares no fields or methods of its own.
 */
package com.solririx.taglibs.html;

public class BaseHtmlGenerator {
}
