/*
 * Builds the game list screen from the base fragment, supplying a GameListLoader created lazily
 * from the genre id in the fragment's arguments.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import app.refresh.GenreLoader

class GameListFragment : GameListFragment2() {

    private val dataUseCase by lazy { GameListLoader(genreId ?: "") }

    override val listViewModel: GenreLoader<*> get() = dataUseCase

    companion object {

        /**
         * Stores the genre id as arguments, so the lazy loader can read it later.
         */
        fun newInstance(genreId: String): GameListFragment {
            return GameListFragment().apply {
                arguments = GameListFragment2.createArguments(genreId)
            }
        }
    }
}
