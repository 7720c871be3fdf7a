/*
 * Lists a digest string for each bundled native library, grouped into three alternative tables.
 * Each inner array is flat: an even index holds a library file name, and the next odd index holds
 * that library's 32-character hexadecimal digest. A lookup therefore walks the even indices and
 * reads index + 1; for example, index 0 of the first table is libavcodec.so and index 1 is its
 * digest. The first two tables cover the same 20 libraries in the same order, and the third covers
 * 16, without liblgyar21, liblgyar22, liblgyvr16 and liblgyvr23.
 */
package com.cytavex.hss;

/**
 * The class is final and declares no methods; its only member is the static checksums field, whose
 * outer and inner arrays are ordinary Java arrays with no final modifier. Each inner array has an
 * even length: 40 strings in the first two tables and 32 in the third. The tables carry no label
 * of their own, so only their position, 0, 1 or 2, tells them apart.
 */
final class NativeLibChecksums {

	// FORMAT (name<String>,md5<String>)
	@SuppressWarnings("unused")
	static String[][] checksums = {
		new String[] {
				"libavcodec.so",
				"04e04f065cad274bdbbda7df09673ba6",
				"libavdevice.so",
				"9de109021fcbbf8f7c73b9140b320ad3",
				"libavfilter.so",
				"ba46bbaaf1d96372808a564b62cfb660",
				"libavformat.so",
				"cee539e274397d180d9299ec630d971f",
				"libavutil.so",
				"752cade7edba371adf8e2e66ca2cab7a",
				"liblgyar21.so",
				"a75a06ab0b96c674f469b4c5baba6fb5",
				"liblgyar22.so",
				"00485676c892a65f7ec19141b28a92da",
				"liblgyarsles.so",
				"7d5b71846cb9f97000f9dfcf1cb897be",
				"liblgyhss.so",
				"28de73334f224ebd2f61c8f7df88f999",
				"liblgykeytool.so",
				"fd4fd65116143cd628d6cbe0dcf307d2",
				"liblgymsdrm.so",
				"6778535a4e2afd6ebce38ca0a95089ec",
				"liblgyplayer.so",
				"8977b967776bc53fdea93a05c8c9d636",
				"liblgys.so",
				"d1d11d589df963570ed402d6b74b6af8",
				"liblgysplayer.so",
				"d1d761df2fdfe46240f7150ebebc451f",
				"liblgyvr16.so",
				"b1ccf1e6c0fd51b81b0554290651b6f7",
				"liblgyvr23.so",
				"94545a66526eb60fc1eea2c8abf753d1",
				"liblgyvr40.so",
				"369c8277393982f1066703062df497c3",
				"libopenssl.so",
				"808b66a2310e18b6d116931ab888942e",
				"libswresample.so",
				"920267ed1933d9105eabbaba1372d121",
				"libswscale.so",
				"d309c4c051c89559b5189bc8e317df47"
			},
            new String[] {
					"libavcodec.so",
					"3bf4eb89094eacf01e27aaddac10e64d",
					"libavdevice.so",
					"fde9e8747cb08bcade6913246f623b93",
					"libavfilter.so",
					"95638894ab0ed6cc7d6291700d812a85",
					"libavformat.so",
					"137c3ce0293c3945112d9cc00f582577",
					"libavutil.so",
					"6c5452e690379957c104b6bad2d6aaf8",
					"liblgyar21.so",
					"28f164f862263e8652ac01621f2bb701",

					"liblgyar22.so",
					"ee5866994aa191a3556ed6078910d4ca",

					"liblgyarsles.so",
					"44dda73e8e37127660a5ac5c9b4d611b",
					"liblgyhss.so",
					"c4b674be70867bf1631a94dfcb93a23e",
					"liblgykeytool.so",
					"e78eae11e4b0b638bc9a0859bb70e382",
					"liblgymsdrm.so",
					"3ca115dc3a1f5755810d58b88bebee15",
					"liblgyplayer.so",
					"c5d81142ca60654457b5d4b851c2681a",
					"liblgys.so",
					"46e9dab2d11f176d496194a6f8b37266",
					"liblgysplayer.so",
					"5daa81e2bd436bcd1b348a1517a9588e",

					"liblgyvr16.so",
					"35cfa106bb9bc2b81e2208e3a2113458",
					"liblgyvr23.so",
					"7e376001ee7596bc4612b34b67a89f0f",
					"liblgyvr40.so",
					"a0fa6cfae4edbcd56dea3e655e964fcf",

					"libopenssl.so",
					"4d236830486e5fa5009066ddbfd970bd",
					"libswresample.so",
					"097a8874efc1471fc3a91e1a99669a14",
					"libswscale.so",
					"fe84798f4204b0fe8bf4833658fee7e2"
            },
            new String[] {
					"libavcodec.so",
					"9a48a664f805c999c4123eb693719a2d",
					"libavdevice.so",
					"acad8eb953b645139df621f18bd80b58",
					"libavfilter.so",
					"e02de58912198b4e6becd57ddb1dcebb",
					"libavformat.so",
					"e88854c8f0585243ca2a77f58b0895ae",
					"libavutil.so",
					"037286a55476b41c50e10853bf08bc4e",

					"liblgyarsles.so",
					"c2bcaa4d8c438954e94a50593a79df77",
					"liblgyhss.so",
					"c7d53ec79c7966847d4559f627d409c6",
					"liblgykeytool.so",
					"e50771cff7bf490646ffa9e837472d10",
					"liblgymsdrm.so",
					"7a1828106c32cb17d29a2cd3a290efdc",
					"liblgyplayer.so",
					"1fa81424d42cbfd1bd144716b3c96dfc",
					"liblgys.so",
					"2f9fd4f5b0e423a53f833b7ebb66570f",
					"liblgysplayer.so",
					"af135fe3cc43e54bb4c219d7213e8d9e",

					"liblgyvr40.so",
					"735e448f3676546de3f18420ba619db7",

					"libopenssl.so",
					"a2940c0818acf47062e3663f0f55d593",
					"libswresample.so",
					"bd7dcc68a9523dfc18f354a33f260a77",
					"libswscale.so",
					"b4ea8d9f2530eb97c8237f8648a3ba6d"
            }
	};
}
