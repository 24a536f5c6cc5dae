/*
 * Stand-in for Umeng's analytics SDK (an analytics service, not served by any registry these
 * machines reach): only the scenario type the SDK names.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }
}
