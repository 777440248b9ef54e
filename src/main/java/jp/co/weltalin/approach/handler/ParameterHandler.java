package jp.co.weltalin.approach.handler;

import java.util.Map;

/**
 * One step of the routing: takes the parameters and returns the parameters to use from then on.
 */
public interface ParameterHandler {

    /**
     * The map returned is what the following step gets, so a step can add, drop or replace
     * entries.
     */
    Map<String, String> handle(Map<String, String> parameters);
}
