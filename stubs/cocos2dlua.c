/* Stand-in for the Cocos2d-x engine's native library libcocos2dlua: the engine is a host
 * program and is not rebuilt here. It holds no code; loading it lets Tank's static block run. */
int cocos2dlua_stub_loaded = 1;
