package com.prinovan.takamakachain.db.embedded.node;

import java.io.Serializable;

/**
 * Value of the node manager map (key to bean) that TkmTextUtils converts to and from JSON. No
 * code reads its members yet.
 */
public class NodeManagerBean implements Serializable {

}
