// Stand-in for the ad service's request builder, which is not rebuilt here.
package ads

class AdRequestBuilder
