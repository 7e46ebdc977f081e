// Stand-in for the engine's DataBase (the com.catstudio engine is not available): only its type
// is used.
package com.catstudio.engine.storage;

public class DataBase {
}
