/*
 * Outcomes of a runtime permission lookup: granted, denied or not found.
 */
package com.taltarex.module.new_version3_0.runtimepermission;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND;
}
