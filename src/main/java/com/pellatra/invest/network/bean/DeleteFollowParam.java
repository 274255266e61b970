/*
 * Serializable request carrying the integer ids of follows to delete.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class DeleteFollowParam implements Serializable {
    public List<Integer> ids;
}
