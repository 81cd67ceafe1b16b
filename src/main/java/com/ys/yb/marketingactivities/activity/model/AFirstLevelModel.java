package com.ys.yb.marketingactivities.activity.model;

import java.util.List;

/**
 * A zone tree: second-level slots, each with its third-level slots.
 */
public class AFirstLevelModel {

    private List<Second> second;

    public List<Second> getSecond() {
        return second;
    }

    public static class Second extends AFirstLevelThirdModel {

        private List<AFirstLevelThirdModel> third;

        public List<AFirstLevelThirdModel> getThird() {
            return third;
        }
    }
}
