// Stand-in for the closed ReYun tracking SDK's constants (com.reyun.tracking.common.ReYunConst):
// only the member the project sets. The stand-in Tracking logs only while DebugMode is on.
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean DebugMode = true;
}
