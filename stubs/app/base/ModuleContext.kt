// Stand-in for the host SDK's module context, which the host hands to a module's lifecycle.
package app.base

class ModuleContext
