// Stand-in for the ad service's ad request, which is not rebuilt here.
package ads

class AdRequest(val builder: AdRequestBuilder)
