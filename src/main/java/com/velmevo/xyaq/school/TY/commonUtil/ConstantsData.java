/*
 * Declares a class with no members, so it holds no data or behaviour.
 */
package com.velmevo.xyaq.school.TY.commonUtil;

public class ConstantsData {
}
