package com.prinovan.takamakachain.utils.vrf;

import java.io.Serializable;

/**
 * Value of the address to node stake map that TkmTextUtils converts to and from JSON. No code
 * reads its members yet.
 */
public class NodeStakeBean implements Serializable {

}
