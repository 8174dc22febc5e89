// Replacement of LiteOrm (com.litesuits.orm): how a key gets its value (AUTO_INCREMENT: the database gives it on
// the first save).
package com.litesuits.orm.db.enums;

/**
 * Only AUTO_INCREMENT is here; LiteOrm also has BY_MYSELF.
 */
public enum AssignType {
	AUTO_INCREMENT
}
