/*
 * Request holding a recipe category id and a search string; the no-argument constructor leaves the
 * id 0 and the search null.
 */
package com.pellatra.invest.network.bean;

public class RecipesParamReq {
    public int recipesCategoryId;
    public String searchStr;

    public RecipesParamReq(int recipesCategoryId, String searchStr) {
        this.recipesCategoryId = recipesCategoryId;
        this.searchStr = searchStr;
    }

    public RecipesParamReq() {
    }
}
