/*
 * The same works page, differing only in the text shown when there are no works.
 */
package com.taltarex.module.user.personWorks;

/**
 * 我的作品中的零元购作品
 */
public class FragmentZeroWorks extends FragmentAllWorks {

    @Override
    protected String getEmptyText() {
        return "还没有零元购作品";
    }
}
