/*
 * Gson model of the geocode JSON reply, nested to mirror its objects. Every property has a private
 * setter, so values arrive only through Gson writing the fields reflectively. The shown lookup
 * reads just status, the first result's addressComponents, and each component's types and
 * shortName. Every other field is only parsed.
 */
package com.bralevo.middle.location

import com.google.gson.annotations.SerializedName

class GMapsLocationInfo {

    /**
     * Compared against "OK" before any result is read; null when the key is absent.
     */
    @SerializedName("status")
    var status: String? = null
        private set

    /**
     * Null or empty when the reply has no match; the lookup indexes element 0 inside a try.
     */
    @SerializedName("results")
    var results: List<Result>? = null
        private set

    class Result {
        @SerializedName("place_id")
        var placeId: String? = null
            private set

        @SerializedName("formatted_address")
        var formattedAddress: String? = null
            private set

        @SerializedName("types")
        var types: List<String>? = null
            private set

        @SerializedName("geometry")
        var geometry: GeometryBean? = null
            private set

        @SerializedName("address_components")
        var addressComponents: List<AddressComponent>? = null
            private set

        /**
         * Numeric fields in the bean classes below default to 0.0 when their key is missing, so a
         * zero coordinate can also mean the value was absent.
         */
        class GeometryBean {
            @SerializedName("location_type")
            var locationType: String? = null
                private set

            @SerializedName("bounds")
            var bounds: BoundsBean? = null
                private set

            @SerializedName("location")
            var location: LocationBean? = null
                private set

            @SerializedName("viewport")
            var viewport: ViewportBean? = null
                private set

            /**
             * BoundsBean and ViewportBean each declare their own NortheastBean and SouthwestBean
             * with the same lat and lng shape. These are distinct types and cannot be used in
             * place of one another.
             */
            class BoundsBean {
                @SerializedName("northeast")
                var northeast: NortheastBean? = null
                    private set

                @SerializedName("southwest")
                var southwest: SouthwestBean? = null
                    private set

                class NortheastBean {
                    @SerializedName("lng")
                    var lng = 0.0
                        private set

                    @SerializedName("lat")
                    var lat = 0.0
                        private set
                }

                class SouthwestBean {
                    @SerializedName("lng")
                    var lng = 0.0
                        private set

                    @SerializedName("lat")
                    var lat = 0.0
                        private set
                }
            }

            class LocationBean {
                @SerializedName("lng")
                var lng = 0.0
                    private set

                @SerializedName("lat")
                var lat = 0.0
                    private set
            }

            class ViewportBean {
                @SerializedName("northeast")
                var northeast: NortheastBean? = null
                    private set

                @SerializedName("southwest")
                var southwest: SouthwestBean? = null
                    private set

                class NortheastBean {
                    @SerializedName("lng")
                    var lng = 0.0
                        private set

                    @SerializedName("lat")
                    var lat = 0.0
                        private set
                }

                class SouthwestBean {
                    @SerializedName("lng")
                    var lng = 0.0
                        private set

                    @SerializedName("lat")
                    var lat = 0.0
                        private set
                }
            }
        }

        /**
         * One part of an address; the country is the component whose types list contains
         * "country".
         */
        class AddressComponent {
            @SerializedName("short_name")
            var shortName: String? = null
                private set

            @SerializedName("long_name")
            var longName: String? = null
                private set

            /**
             * Both the list and its elements may be null, which is why the lookup null-checks
             * types before calling contains.
             */
            @SerializedName("types")
            var types: List<String?>? = null
                private set
        }
    }
}
