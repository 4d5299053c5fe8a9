/*
 * Declares an empty public class with no members or behavior.
 */
package com.bralevo.unified.commons

public class FrescoUtils
